/*
 * A request object whose public field names match the JSON keys, so renaming a field would change
 * the keys sent if the object is serialized by field name.
 */
package com.velravik.sdk.iotdevice.func.garagedoor.request;

/**
 * 经扩展数据通道发给车库门的请求，以 JSON 发送：{"method":..,"request_id":..,"body":{"device_id":..}}
 */
public class GarageDoorRequest {
    public String method;
    public int request_id;
    /**
     * Holds only the target device id. Pass it in when building the request, because the
     * constructors copy their arguments into the fields unchanged.
     */
    public Body body;

    public GarageDoorRequest(String method, int requestId, Body body) {
        this.method = method;
        this.request_id = requestId;
        this.body = body;
    }

    public static class Body {
        public String device_id;

        public Body(String deviceId) {
            this.device_id = deviceId;
        }
    }
}

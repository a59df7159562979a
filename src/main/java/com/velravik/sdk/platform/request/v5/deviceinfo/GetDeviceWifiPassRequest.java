/*
 * Builds GetDeviceWifiPass for a list of devices. It also carries an int timestamp and a type
 * code, copied into body unchanged.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Asks for the Wi-Fi name and password of each device.
 */
public class GetDeviceWifiPassRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public List<String> device_ids;
        /**
         * Held as an int, like the constructor parameter, so nothing above 2147483647 can be
         * passed.
         */
        public int timestamp;
        public int type;
    }

    public GetDeviceWifiPassRequest(int cmdId, List<String> deviceIds, int timestamp, int type) {
        super("GetDeviceWifiPass", cmdId);
        this.body.device_ids = deviceIds;
        this.body.timestamp = timestamp;
        this.body.type = type;
    }

    @Override
    public boolean verifyParameters() {
        // Only device_ids is tested for null; timestamp and type pass with any value, 0 included.
        return body.device_ids != null;
    }
}

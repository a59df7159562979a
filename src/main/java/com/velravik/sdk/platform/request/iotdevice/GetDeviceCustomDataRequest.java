/*
 * Fetches one device's custom data of a single property type through GetDeviceCustomData.
 */
package com.velravik.sdk.platform.request.iotdevice;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取设备某一类型的自定义数据
 */
public class GetDeviceCustomDataRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetDeviceCustomDataRequest(int requestId, String deviceId, int propertyType) {
        super("GetDeviceCustomData", requestId);
        body.device_id = deviceId;
        body.property_type = propertyType;
    }

    @Override
    public boolean verifyParameters() {
        // Only the device id is checked; any int property type, including 0 or a negative value,
        // is sent as given.
        return !TextUtils.isEmpty(body.device_id);
    }

    public static class Body {
        public String device_id;
        public int property_type;
    }
}

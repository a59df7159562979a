/*
 * Builds the SetDeviceCustomData command. The constructor puts one device id, a property type and
 * its value into the body.
 */
package com.velravik.sdk.platform.request.iotdevice;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 设置设备某一类型的自定义数据
 */
public class SetDeviceCustomDataRequest extends V5BaseRequest {

    public Body body = new Body();

    public SetDeviceCustomDataRequest(int requestId, String deviceId, int propertyType, String propertyValue) {
        super("SetDeviceCustomData", requestId);
        body.device_id = deviceId;
        body.property_type = propertyType;
        body.property_value = propertyValue;
    }

    @Override
    public boolean verifyParameters() {
        // Only the device id is required. A zero property type, or a null or empty property value,
        // still passes.
        return !TextUtils.isEmpty(body.device_id);
    }

    public static class Body {
        public String device_id;
        public int property_type;
        public String property_value;
    }
}

/*
 * Holds one device's custom data of one property_type, with the value returned as a single string.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 设备某一类型的自定义数据
 */
public class GetDeviceCustomDataResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String device_id;
        public int property_type;
        public String property_value;
    }
}

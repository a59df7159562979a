/*
 * Holds the reply to setting device custom data, echoing the device id and the property_type that
 * was written.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 设置设备自定义数据的结果
 */
public class SetDeviceCustomDataResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String device_id;
        public int property_type;
    }
}

/*
 * Holds device feature strings in a reply (v4), one Body per device, with the same shape as
 * DeviceFeatureResponseV3.
 */
package com.velravik.sdk.platform.response.deviceinfo.v4;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 设备功能的返回(v4)
 */
public class DeviceFeatureResponseV4 extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public String device_feature;
    }
}

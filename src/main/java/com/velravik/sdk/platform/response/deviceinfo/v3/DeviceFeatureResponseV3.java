/*
 * Holds device feature strings in a reply (v3), one Body per device, with the same shape as
 * DeviceFeatureResponseV4.
 */
package com.velravik.sdk.platform.response.deviceinfo.v3;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 设备功能的返回(v3)
 */
public class DeviceFeatureResponseV3 extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public String device_feature;
    }
}

/*
 * Holds one entry per device, and device_feature is a single string, so split it on commas to get
 * the separate ids.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Comma-separated feature ids of each device.
 */
public class GetDeviceFeatureResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public String device_feature;
    }
}

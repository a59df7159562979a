/*
 * Holds one entry per device, and product_config is JSON kept as a string, so the caller parses
 * it.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Product config text (JSON) of each device.
 */
public class GetProductConfigResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public String product_config;
    }
}

package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Command info of each device.
 */
public class GetDeviceCmdResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public String class_code;
        public String device_config;
        public String product_config;
    }
}

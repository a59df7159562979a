/*
 * Carries the same credential fields as GetUserCloudTokenResponse, but each entry also names its
 * device_id, so one response can cover several devices.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 用户设备云存储访问令牌，cloud_expireTime 形如 yyyy-MM-ddTHH:mm:ssZ
 */
public class GetUserDeviceCloudTokenResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public String cloud_keyId;
        public String cloud_keySecret;
        public String cloud_token;
        public String cloud_expireTime;
    }
}

/*
 * body is a list of credential sets. Each set holds a key id, a key secret and a token, and
 * cloud_expireTime is kept as a string that must be parsed.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 用户云存储访问令牌，cloud_expireTime 形如 yyyy-MM-ddTHH:mm:ssZ
 */
public class GetUserCloudTokenResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String cloud_keyId;
        public String cloud_keySecret;
        public String cloud_token;
        public String cloud_expireTime;
    }
}

/*
 * The getters shield callers from a missing body, giving null and 0.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 订阅支付所用的客户端令牌，expire_time 以秒为单位
 */
public class ClientTokenResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String client_token;
        public long expire_time;
    }

    public String getClientToken() {
        return body == null ? null : body.client_token;
    }

    public long getExpireTime() {
        // ClientTokenHelper treats 0 as expired, so a cached response without a body is fetched
        // again.
        return body == null ? 0 : body.expire_time;
    }
}

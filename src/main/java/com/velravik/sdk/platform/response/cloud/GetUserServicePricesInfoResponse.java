/*
 * body is a single object, not a list, holding one currency and a total_fee string.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 用户需要支付的服务价格
 */
public class GetUserServicePricesInfoResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String currency;
        public String total_fee;
    }
}

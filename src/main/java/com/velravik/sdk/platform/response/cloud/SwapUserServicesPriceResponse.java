/*
 * body is a single object holding the new currency and total_fee, both as strings.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 更改购买套餐后的价格
 */
public class SwapUserServicesPriceResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String currency;
        public String total_fee;
    }
}

/*
 * Holds the reply with the plan's billing currency and current price, where total_fee arrives as
 * text rather than a number.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 更新套餐的计费类型和现价
 */
public class UserGetUpdateCloudInfoResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String currency;
        public String total_fee;
    }
}

/*
 * Raw answer to the auto-pay check; AutoPaySupportResult treats only support == 1 as supported.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 当前账户是否支持自动续费(订阅支付)：support 为 1 表示支持
 */
public class AutoPaySupportResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public int support;
    }
}

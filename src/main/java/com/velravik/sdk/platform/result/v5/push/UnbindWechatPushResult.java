/*
 * Wraps the reply to unbinding WeChat push; nothing is extracted by the empty createBy, so the
 * inherited members alone tell whether the unbinding took effect.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.UnbindWechatPushResponse;

/**
 * 解绑微信推送的结果
 */
public class UnbindWechatPushResult extends PlatformApiResult<UnbindWechatPushResponse> {

    public UnbindWechatPushResult(UnbindWechatPushResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * The reply carries no data beyond its code; success() tells the outcome.
     */
    @Override
    public void createBy(UnbindWechatPushResponse response) {
    }
}

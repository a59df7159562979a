/*
 * Wraps the plain BaseResponse of switching WeChat message push on or off; createBy reads nothing,
 * so only the common reply fields report the outcome.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 打开或关闭微信消息推送的结果
 */
public class SetWechatMsgPushSwitchResult extends PlatformApiResult<BaseResponse> {

    public SetWechatMsgPushSwitchResult(BaseResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * The reply carries no data beyond its code; success() tells the outcome.
     */
    @Override
    public void createBy(BaseResponse response) {
    }
}

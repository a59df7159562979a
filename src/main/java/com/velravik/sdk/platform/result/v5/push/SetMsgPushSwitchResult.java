/*
 * Wraps the plain BaseResponse of switching app message push on or off; only the common reply
 * fields are meaningful since createBy reads nothing.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 打开或关闭APP消息推送的结果
 */
public class SetMsgPushSwitchResult extends PlatformApiResult<BaseResponse> {

    public SetMsgPushSwitchResult(BaseResponse response) {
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

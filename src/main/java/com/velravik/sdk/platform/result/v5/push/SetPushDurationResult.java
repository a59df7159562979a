/*
 * Wraps the reply to setting how long messages are pushed; createBy reads nothing, so callers
 * learn only whether the setting was accepted through the inherited members.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.SetPushDurationResponse;

/**
 * 设置信息推送时长的结果
 */
public class SetPushDurationResult extends PlatformApiResult<SetPushDurationResponse> {

    public SetPushDurationResult(SetPushDurationResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * The reply carries no data beyond its code; success() tells the outcome.
     */
    @Override
    public void createBy(SetPushDurationResponse response) {
    }
}

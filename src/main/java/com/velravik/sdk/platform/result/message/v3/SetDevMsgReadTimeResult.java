/*
 * Uses the generic BaseResponse rather than a dedicated response type, and stores nothing. The
 * createBy call in the constructor has no effect.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 告知消息阅读时间的结果
 */
public class SetDevMsgReadTimeResult extends PlatformApiResult<BaseResponse> {

    public SetDevMsgReadTimeResult(BaseResponse response) {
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

/*
 * Holds a BaseResponse through PlatformApiResult. Its createBy, called from the constructor,
 * records nothing, so the class has no fields or getters of its own.
 */
package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 上报推送已收到的结果
 */
public class ReportPushReceivedResult extends PlatformApiResult<BaseResponse> {

    public ReportPushReceivedResult(BaseResponse response) {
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

/*
 * Wraps the plain BaseResponse returned for a doorbell state report; no body is read, so only the
 * common reply fields matter.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 上报门铃状态的结果
 */
public class ReportDoorBellStateResult extends PlatformApiResult<BaseResponse> {

    public ReportDoorBellStateResult(BaseResponse response) {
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

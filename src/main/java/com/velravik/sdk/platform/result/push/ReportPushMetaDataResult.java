/*
 * Wraps a BaseResponse and exposes its inherited success() flag a second time as
 * getReportedResult. createBy stores nothing.
 */
package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * 上报推送元数据的结果
 */
public class ReportPushMetaDataResult extends PlatformApiResult<BaseResponse> {

    public ReportPushMetaDataResult(BaseResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * The reply carries no data beyond its code.
     */
    @Override
    public void createBy(BaseResponse response) {
    }

    /**
     * 上报是否成功
     */
    public boolean getReportedResult() {
        // Delegates entirely to the inherited check, so the two methods always agree.
        return success();
    }
}

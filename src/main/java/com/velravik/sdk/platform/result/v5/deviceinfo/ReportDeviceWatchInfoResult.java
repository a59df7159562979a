/*
 * Uses the plain BaseResponse as its reply type because no body is read. The constructor passes it
 * to the base class and then runs an empty createBy.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * Result of reporting a watch start.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class ReportDeviceWatchInfoResult extends PlatformApiResult<BaseResponse> {

    public ReportDeviceWatchInfoResult(BaseResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(BaseResponse response) {
        // No body to read.
    }
}

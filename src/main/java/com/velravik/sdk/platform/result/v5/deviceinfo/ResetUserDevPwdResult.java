/*
 * Keeps no fields of its own. The constructor passes the reply to the base class and then calls
 * createBy, which has nothing to copy.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.ResetUserDevPwdResponse;

/**
 * Result of resetting a device password.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class ResetUserDevPwdResult extends PlatformApiResult<ResetUserDevPwdResponse> {

    public ResetUserDevPwdResult(ResetUserDevPwdResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(ResetUserDevPwdResponse response) {
        // No body to read.
    }
}

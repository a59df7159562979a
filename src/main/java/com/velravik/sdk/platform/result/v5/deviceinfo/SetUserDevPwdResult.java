/*
 * Stores nothing of its own. The constructor passes the reply to the base class and then runs
 * createBy, which has no body fields to copy.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetUserDevPwdResponse;

/**
 * Result of setting a device password.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class SetUserDevPwdResult extends PlatformApiResult<SetUserDevPwdResponse> {

    public SetUserDevPwdResult(SetUserDevPwdResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetUserDevPwdResponse response) {
        // No body to read.
    }
}

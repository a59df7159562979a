/*
 * Keeps no fields of its own for this reply. The constructor hands the reply to the base class and
 * then calls createBy, which is empty because there is no body to read.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDevShareWithPwdResponse;

/**
 * Result of sharing a device to an account.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class UserDevShareWithPwdResult extends PlatformApiResult<UserDevShareWithPwdResponse> {

    public UserDevShareWithPwdResult(UserDevShareWithPwdResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserDevShareWithPwdResponse response) {
        // No body to read.
    }
}

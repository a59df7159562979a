/*
 * Wraps the reply of a verification-code check; no field of the body is copied, so whether the
 * check passed is known only through the base class.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.VerifyUserNameResponse;

/**
 * 验证码校验的结果
 */
public class CheckVerificationCodeResult extends PlatformApiResult<VerifyUserNameResponse> {

    public CheckVerificationCodeResult(VerifyUserNameResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(VerifyUserNameResponse response) {
        // The response carries no data beyond the result code.
    }
}

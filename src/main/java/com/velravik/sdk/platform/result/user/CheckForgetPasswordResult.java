/*
 * Wraps a UserForgetPwdCheckResponse and has no fields of its own. The constructor's createBy call
 * after the superclass does nothing, leaving only inherited state.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserForgetPwdCheckResponse;

/**
 * 忘记密码第三步的结果
 */
public class CheckForgetPasswordResult extends PlatformApiResult<UserForgetPwdCheckResponse> {

    public CheckForgetPasswordResult(UserForgetPwdCheckResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserForgetPwdCheckResponse response) {
        // The response carries no data beyond the result code.
    }
}

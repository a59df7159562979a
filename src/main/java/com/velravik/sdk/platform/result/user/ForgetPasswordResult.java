/*
 * Wraps the reply of the first forgot-password step; nothing is read from its body, so the result
 * holds only what the base class keeps.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserForgetPwdResponse;

/**
 * 忘记密码第一步的结果
 */
public class ForgetPasswordResult extends PlatformApiResult<UserForgetPwdResponse> {

    public ForgetPasswordResult(UserForgetPwdResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserForgetPwdResponse response) {
        // The response carries no data beyond the result code.
    }
}

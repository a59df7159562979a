/*
 * Wraps the reply of the first registration step, which requests a verification code; nothing is
 * read from its body, so the base class holds all of it.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserRegV2Response;

/**
 * 注册第一步(获取验证码)的结果
 */
public class RegistGetVerificationCodeResult extends PlatformApiResult<UserRegV2Response> {

    public RegistGetVerificationCodeResult(UserRegV2Response response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserRegV2Response response) {
        // The response carries no data beyond the result code.
    }
}

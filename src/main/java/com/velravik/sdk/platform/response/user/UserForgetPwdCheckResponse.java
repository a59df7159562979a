/*
 * Reply to step three of password reset, with no body; getRelateRequestClass pairs it with
 * UserForgetPwdCheckRequest.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserForgetPwdCheckRequest;

/**
 * 忘记密码 第三步: 校验验证码并设置新密码的返回
 */
public class UserForgetPwdCheckResponse extends BaseResponse {

    @Override
    public Class getRelateRequestClass() {
        return UserForgetPwdCheckRequest.class;
    }
}

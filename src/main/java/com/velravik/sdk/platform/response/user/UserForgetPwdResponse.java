/*
 * Reply to step one of password reset, with no body, paired with UserForgetPwdRequest by
 * getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserForgetPwdRequest;

/**
 * 忘记密码 第一步: 向账号发送验证码的返回
 */
public class UserForgetPwdResponse extends BaseResponse {

    @Override
    public Class getRelateRequestClass() {
        return UserForgetPwdRequest.class;
    }
}

/*
 * Reply to checking the code sent to an account, with no body; getRelateRequestClass returns
 * VerifyUserNameRequest.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.VerifyUserNameRequest;

/**
 * 校验发送到账号的验证码的返回
 */
public class VerifyUserNameResponse extends BaseResponse {

    @Override
    public Class getRelateRequestClass() {
        return VerifyUserNameRequest.class;
    }
}

/*
 * Holds the reply to step three of registration, carrying the new user_id, and pairs itself with
 * UserRegCheckRequest through getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserRegCheckRequest;

/**
 * 注册 第三步: 校验验证码并设置密码的返回
 */
public class UserRegCheckResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String user_id;
    }

    @Override
    public Class getRelateRequestClass() {
        return UserRegCheckRequest.class;
    }
}

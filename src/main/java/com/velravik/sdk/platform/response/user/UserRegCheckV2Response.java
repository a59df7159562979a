/*
 * Holds the new-style registration check reply with the user_id; it has the same shape as
 * UserRegCheckResponse but is paired with UserRegCheckV2Request.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserRegCheckV2Request;

/**
 * 新注册接口: 校验验证码并设置密码的返回
 */
public class UserRegCheckV2Response extends BaseResponse {

    public Body body;

    public static class Body {
        public String user_id;
    }

    @Override
    public Class getRelateRequestClass() {
        return UserRegCheckV2Request.class;
    }
}

/*
 * Holds the login session in one Body and names UserLoginRequest as the request type it answers.
 */
package com.velravik.sdk.platform.response.v5.userlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;

/**
 * 用户登录的返回
 */
public class UserLoginResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String access_token;
        public String user_id;
        public String user_name;
        public int user_type;
        public String phone_code;
        public int is_terminal;
        public int is_perfect;
    }

    /**
     * Overrides the base hook to return the request type this reply answers, and the raw Class
     * matches the inherited signature.
     */
    @Override
    public Class getRelateRequestClass() {
        return UserLoginRequest.class;
    }
}

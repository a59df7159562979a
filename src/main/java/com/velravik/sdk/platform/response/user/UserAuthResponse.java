/*
 * Holds the login reply as one Body with the user's id, alias, photo, sign and is_perfect flag.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserAuthRequest;

/**
 * 用户登录的返回
 */
public class UserAuthResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String user_id;
        public String like_name;
        public String photo_path;
        public String sign;
        public int is_perfect;
    }

    /**
     * Returns UserAuthRequest as the request this reply answers.
     */
    @Override
    public Class getRelateRequestClass() {
        return UserAuthRequest.class;
    }
}

/*
 * Holds the user info reply as one Body with id, user name, alias, photo, sign and phone code, and
 * names UserInfoRequest as its request.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserInfoRequest;

/**
 * 获取用户信息的返回
 */
public class UserInfoResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String user_id;
        public String user_name;
        public String like_name;
        public String photo_path;
        public String sign;
        public String phone_code;
    }

    /**
     * Pairs this reply with UserInfoRequest.
     */
    @Override
    public Class getRelateRequestClass() {
        return UserInfoRequest.class;
    }
}

/*
 * Holds the registration reply, whose only body field is user_id, and pairs it with
 * UserRegRequest.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserRegRequest;

/**
 * 注册的返回
 */
public class UserRegResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String user_id;
    }

    @Override
    public Class getRelateRequestClass() {
        return UserRegRequest.class;
    }
}

/*
 * Logout reply with no body; getRelateRequestClass pairs it with UserLogoutRequest and nothing
 * else is added.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserLogoutRequest;

/**
 * 退出登录的返回
 */
public class UserLogoutResponse extends BaseResponse {

    @Override
    public Class getRelateRequestClass() {
        return UserLogoutRequest.class;
    }
}

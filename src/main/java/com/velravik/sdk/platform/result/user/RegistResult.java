/*
 * Wraps the registration reply and keeps the new user's id from its body; the id stays null when
 * the body is missing.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserRegResponse;

/**
 * 注册的结果: 新用户的ID
 */
public class RegistResult extends PlatformApiResult<UserRegResponse> {

    private String userId;

    public RegistResult(UserRegResponse response) {
        // The reply must not be null, since createBy reads response.body right after the base
        // constructor.
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserRegResponse response) {
        if (response.body != null) {
            userId = response.body.user_id;
        }
    }

    public String getUserId() {
        return userId;
    }
}

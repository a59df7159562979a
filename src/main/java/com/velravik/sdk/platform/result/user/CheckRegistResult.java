/*
 * Copies user_id out of a UserRegCheckResponse body during construction and exposes it through
 * getUserId.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserRegCheckResponse;

/**
 * 注册第三步的结果: 新用户的ID
 */
public class CheckRegistResult extends PlatformApiResult<UserRegCheckResponse> {

    /**
     * Null when the reply had no body. The response itself must be non-null, because createBy
     * reads its body directly.
     */
    private String userId;

    public CheckRegistResult(UserRegCheckResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserRegCheckResponse response) {
        if (response.body != null) {
            userId = response.body.user_id;
        }
    }

    public String getUserId() {
        return userId;
    }
}

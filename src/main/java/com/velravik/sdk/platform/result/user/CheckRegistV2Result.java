/*
 * Wraps the reply of the V2 registration check and keeps the new user's id from its body, beside
 * what the base class keeps from the reply.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserRegCheckV2Response;

/**
 * 新注册接口校验的结果: 新用户的ID
 */
public class CheckRegistV2Result extends PlatformApiResult<UserRegCheckV2Response> {

    /**
     * Stays null when the reply has no body.
     */
    private String userId;

    public CheckRegistV2Result(UserRegCheckV2Response response) {
        super(response);
        // Runs after the base constructor; the reply must not be null, since createBy reads
        // response.body.
        createBy(response);
    }

    @Override
    public void createBy(UserRegCheckV2Response response) {
        if (response.body != null) {
            userId = response.body.user_id;
        }
    }

    public String getUserId() {
        return userId;
    }
}

/*
 * Wraps the reply to a password change; no field of its body is read, so only what the base class
 * keeps tells the outcome.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserEditResponse;

/**
 * 修改密码的结果
 */
public class ModifyPasswordResult extends PlatformApiResult<UserEditResponse> {

    public ModifyPasswordResult(UserEditResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserEditResponse response) {
        // The response carries no data beyond the result code.
    }
}

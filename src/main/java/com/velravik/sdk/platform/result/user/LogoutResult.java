/*
 * Wraps the logout reply; no field of its body is read, so whether the logout went through is
 * known only from what the base class keeps.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserLogoutResponse;

/**
 * 退出登录的结果
 */
public class LogoutResult extends PlatformApiResult<UserLogoutResponse> {

    public LogoutResult(UserLogoutResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserLogoutResponse response) {
        // The response carries no data beyond the result code.
    }
}

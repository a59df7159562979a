/*
 * Builds the UserLogout command with an empty body. The check fails only if the public body field
 * is set to null.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 退出登录
 */
public class UserLogoutRequest extends V3BaseRequest {

    public UserLogoutRequest(int appId) {
        super("UserLogout", appId);
        body = new Body();
    }

    @Override
    public boolean verifyParameters() {
        return body != null;
    }

    public Body body;

    public static class Body {
    }
}

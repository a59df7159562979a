/*
 * Builds the UserInfo command, which carries a session id, with appId as the base constructor's
 * second argument.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 获取用户信息
 */
public class UserInfoRequest extends V3BaseRequest {

    public UserInfoRequest(int appId, String sessionId) {
        super("UserInfo", appId);
        body = new Body();
        body.session_id = sessionId;
    }

    @Override
    public boolean verifyParameters() {
        // Only checks that the body exists, so a null or empty session id still passes.
        return body != null;
    }

    public Body body;

    public static class Body {
        // 会话ID
        public String session_id;
    }
}

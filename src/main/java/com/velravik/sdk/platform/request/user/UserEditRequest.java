/*
 * Builds the UserEdit command, which carries only a new password, with appId as the base
 * constructor's second argument.
 */
package com.velravik.sdk.platform.request.user;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 修改密码
 */
public class UserEditRequest extends V3BaseRequest {

    public UserEditRequest(int appId, String newPass) {
        super("UserEdit", appId);
        body = new Body();
        body.new_pass = newPass;
    }

    @Override
    public boolean verifyParameters() {
        // The body null check matters only if a caller replaces the public field. An empty or null
        // new password fails.
        return body != null
                && !TextUtils.isEmpty(body.new_pass);
    }

    public Body body;

    public static class Body {
        // 新密码
        public String new_pass;
    }
}

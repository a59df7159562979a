/*
 * Builds the UserSetLikeName command, which carries one alias string, with appId as the base
 * constructor's second argument.
 */
package com.velravik.sdk.platform.request.user;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 设置用户别名
 */
public class UserSetLikeNameRequest extends V3BaseRequest {

    public UserSetLikeNameRequest(int appId, String likeName) {
        super("UserSetLikeName", appId);
        body = new Body();
        body.like_name = likeName;
    }

    @Override
    public boolean verifyParameters() {
        // A null or empty alias fails the check; any non-empty string passes.
        return body != null
                && !TextUtils.isEmpty(body.like_name);
    }

    public Body body;

    public static class Body {
        // 用户别名
        public String like_name;
    }
}

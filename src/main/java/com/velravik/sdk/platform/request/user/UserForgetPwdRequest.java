/*
 * Builds the UserForgetPwd command from an account and an international area code. appId goes to
 * the base constructor's second argument.
 */
package com.velravik.sdk.platform.request.user;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 忘记密码 第一步: 向账号发送验证码
 */
public class UserForgetPwdRequest extends V3BaseRequest {

    public UserForgetPwdRequest(int appId, String userName, String phoneCode) {
        super("UserForgetPwd", appId);
        body = new Body();
        body.user_name = userName;
        body.phone_code = phoneCode;
    }

    @Override
    public boolean verifyParameters() {
        // Only the account is required; a null or empty phone_code still passes. TextUtils.isEmpty
        // treats "" the same as null.
        return body != null
                && !TextUtils.isEmpty(body.user_name);
    }

    public Body body;

    public static class Body {
        // 用户账号
        public String user_name;
        // 国际区号
        public String phone_code;
    }
}

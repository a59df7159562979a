/*
 * Builds the UserRegCheckV2 command. It carries the same account, password and code as
 * UserRegCheck plus an international area code, which is the constructor's first string parameter.
 */
package com.velravik.sdk.platform.request.user;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 新注册接口: 校验验证码并设置密码
 */
public class UserRegCheckV2Request extends V3BaseRequest {

    public UserRegCheckV2Request(int appId, String phoneCode, String userName, String password, String verifyCode) {
        super("UserRegCheckV2", appId);
        body = new Body();
        body.phone_code = phoneCode;
        body.user_name = userName;
        body.user_pass = password;
        body.verify_code = verifyCode;
    }

    @Override
    public boolean verifyParameters() {
        // The area code is not validated, so a null phone_code passes. An empty account, password
        // or code fails.
        return body != null
                && !TextUtils.isEmpty(body.user_name)
                && !TextUtils.isEmpty(body.user_pass)
                && !TextUtils.isEmpty(body.verify_code);
    }

    public Body body;

    public static class Body {
        // 国际区号
        public String phone_code;
        // 用户账号
        public String user_name;
        // 密码
        public String user_pass;
        // 验证码
        public String verify_code;
    }
}

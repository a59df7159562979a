/*
 * Builds the UserForgetPwdCheck command. It carries the account, verification code, area code and
 * new password, with appId as the base constructor's second argument.
 */
package com.velravik.sdk.platform.request.user;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 忘记密码 第三步: 校验验证码并设置新密码
 */
public class UserForgetPwdCheckRequest extends V3BaseRequest {

    public UserForgetPwdCheckRequest(int appId, String userName, String verifyCode, String phoneCode, String newPassword) {
        super("UserForgetPwdCheck", appId);
        body = new Body();
        body.user_name = userName;
        body.verify_code = verifyCode;
        body.phone_code = phoneCode;
        body.new_pass = newPassword;
    }

    @Override
    public boolean verifyParameters() {
        // The account, code and new password must each be non-empty. phone_code is not checked, so
        // a null area code still passes.
        return body != null
                && !TextUtils.isEmpty(body.user_name)
                && !TextUtils.isEmpty(body.verify_code)
                && !TextUtils.isEmpty(body.new_pass);
    }

    /**
     * Created in the constructor, so the null check above fails only after a caller reassigns it.
     */
    public Body body;

    public static class Body {
        // 用户账号
        public String user_name;
        // 验证码
        public String verify_code;
        // 国际区号
        public String phone_code;
        // 新密码
        public String new_pass;
    }
}

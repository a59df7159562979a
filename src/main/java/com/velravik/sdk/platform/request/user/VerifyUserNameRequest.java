/*
 * Builds the VerifyUserName command. It carries an area code, an account, the code sent to that
 * account and a verify type int, all copied as given.
 */
package com.velravik.sdk.platform.request.user;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 校验发送到账号的验证码
 */
public class VerifyUserNameRequest extends V3BaseRequest {

    public VerifyUserNameRequest(int appId, String phoneCode, String userName, String verifyCode, int verifyType) {
        super("VerifyUserName", appId);
        body = new Body();
        body.phone_code = phoneCode;
        body.user_name = userName;
        body.verify_code = verifyCode;
        // verifyType is a raw int with no range check here.
        body.verify_type = verifyType;
    }

    @Override
    public boolean verifyParameters() {
        // The account and the code must be non-empty. The area code and type are not checked.
        return body != null
                && !TextUtils.isEmpty(body.user_name)
                && !TextUtils.isEmpty(body.verify_code);
    }

    public Body body;

    public static class Body {
        // 国际区号
        public String phone_code;
        // 用户账号
        public String user_name;
        // 验证码
        public String verify_code;
        // 验证类型, 见VerifyType
        public int verify_type;
    }
}

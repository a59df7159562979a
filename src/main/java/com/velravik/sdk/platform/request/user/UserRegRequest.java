/*
 * Builds the UserReg command. The account, password, area code and verification code are copied as
 * given, and UserType is reduced to its type number.
 */
package com.velravik.sdk.platform.request.user;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.user.UserType;

/**
 * 注册
 */
public class UserRegRequest extends V3BaseRequest {

    public UserRegRequest(int appId, String userName, String password, UserType userType, String phoneCode, String verifyCode) {
        super("UserReg", appId);
        body = new Body();
        body.user_name = userName;
        body.user_pass = password;
        // A null UserType is stored as 0, which verifyParameters then rejects, so a type must
        // always be supplied.
        body.user_type = userType == null ? 0 : userType.getType();
        body.phone_code = phoneCode;
        body.verify_code = verifyCode;
    }

    @Override
    public boolean verifyParameters() {
        // phone_code and verify_code are not checked here, so both may be null or empty.
        return body != null
                && !TextUtils.isEmpty(body.user_name)
                && !TextUtils.isEmpty(body.user_pass)
                && body.user_type != 0;
    }

    public Body body;

    public static class Body {
        // 用户账号
        public String user_name;
        // 密码
        public String user_pass;
        // 账号类型, 见UserType
        public int user_type;
        // 国际区号
        public String phone_code;
        // 验证码
        public String verify_code;
    }
}

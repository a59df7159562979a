/*
 * Builds the UserRegV2 command. It carries a terminal name, an account, the account type number
 * and an area code, with appId as the base constructor's second argument.
 */
package com.velravik.sdk.platform.request.user;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.user.UserType;

/**
 * 注册 第一步: 向账号发送验证码
 */
public class UserRegV2Request extends V3BaseRequest {

    public UserRegV2Request(int appId, String terminalName, String userName, UserType userType, String phoneCode) {
        super("UserRegV2", appId);
        body = new Body();
        body.terminal_name = terminalName;
        body.user_name = userName;
        // A null UserType becomes 0, and the check below fails on that.
        body.user_type = userType == null ? 0 : userType.getType();
        body.phone_code = phoneCode;
    }

    @Override
    public boolean verifyParameters() {
        // Needs a non-empty account and a non-zero type. The terminal name and area code may be
        // empty.
        return body != null
                && !TextUtils.isEmpty(body.user_name)
                && body.user_type != 0;
    }

    public Body body;

    public static class Body {
        // 终端名称
        public String terminal_name;
        // 用户账号
        public String user_name;
        // 账号类型, 见UserType
        public int user_type;
        // 国际区号
        public String phone_code;
    }
}

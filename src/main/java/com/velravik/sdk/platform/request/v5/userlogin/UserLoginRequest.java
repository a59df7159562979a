/*
 * Builds the v5 UserLogin request. The constructor fills a fresh Body from the caller's
 * credentials and context, turning the user type, app type and login-detect enums into ints.
 * verifyParameters then requires a user name and a password. Body is a static nested class here,
 * so it can be created apart from a request.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.base.AppType;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.user.Location;

/**
 * 用户登录(v5)
 */
public class UserLoginRequest extends V5BaseRequest {

    public UserLoginRequest(int reqId, String userName, String password, UserType userType, String phoneCode, String appName, String lang, Location location, LoginDetect loginDetect, String terminalName) {
        super("UserLogin", reqId);
        // body has no initializer, so it stays null until this line runs. verifyParameters checks
        // for that null case.
        body = new Body();
        body.user_name = userName;
        body.user_pass = password;
        // A null user type is sent as 0 rather than as any UserType value.
        body.user_type = userType == null ? 0 : userType.getType();
        body.phone_code = phoneCode;
        // Always set to ANDROID, since the constructor takes no app type argument.
        body.app_type = AppType.ANDROID.getNum();
        body.app_name = appName;
        body.lang = lang;
        body.location = location;
        // A null detect setting falls back to LoginDetect.CLOSE.
        body.login_detect = loginDetect == null ? LoginDetect.CLOSE.getValue() : loginDetect.getValue();
        body.terminal_name = terminalName;
    }

    @Override
    public boolean verifyParameters() {
        // phone_code, lang, location and terminal_name can all be null and still pass. Only the
        // name and the password are required.
        return body != null
                && !TextUtils.isEmpty(body.user_name)
                && !TextUtils.isEmpty(body.user_pass);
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
        // 客户端类型, 见AppType
        public int app_type;
        public String app_name;
        // 语言, 如zh_CN
        public String lang;
        // 登录位置, 可为空
        public Location location;
        // 是否检测登录终端, 见LoginDetect
        public int login_detect;
        // 终端名称
        public String terminal_name;
    }
}

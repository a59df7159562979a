/*
 * Maps a login response body onto a result holding the token, user id, user name, phone code,
 * login type and two flags. The constructor passes the response to the base class and then runs
 * createBy. When the body is null, nothing is copied, so the string getters return null,
 * getLoginType returns 0 and both flags return false.
 */
package com.velravik.sdk.platform.result.v5.userlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;

/**
 * 唯一认证处接口
 */
public class UserLoginResult extends PlatformApiResult<UserLoginResponse> {
    //token
    private String mToken;
    //用户Id
    private String mUserId;
    //用户名
    private String mUsername;
    //是否是正常设备
    private boolean isNormalDevice;
    private boolean hasCompletedAccount;
    private int loginType;

    private String phoneCode;

    public UserLoginResult(UserLoginResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserLoginResponse response) {
        UserLoginResponse.Body body = response.body;

        if (body != null) {
            this.mToken = body.access_token;
            this.mUserId = body.user_id;
            // Only an is_terminal value of exactly 1 gives true; 0, 2 or any other number gives
            // false. is_perfect below is converted the same way.
            this.isNormalDevice = body.is_terminal == 1;
            this.mUsername = body.user_name;
            this.loginType = body.user_type;
            this.phoneCode = body.phone_code;
            this.hasCompletedAccount = body.is_perfect == 1;
        }
    }

    public int getLoginType() {
        return loginType;
    }


    public String getPhoneCode() {
        return phoneCode;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUsername() {
        return mUsername;
    }


    public boolean hasCompletedAccount() {
        return hasCompletedAccount;
    }

    public boolean isNormalDevice() {
        return isNormalDevice;
    }

}

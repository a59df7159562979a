/*
 * Builds a result from a device-record check response, copying the same body fields that the login
 * result reads: token, user id, user name, phone code, login type and two flags. The constructor
 * hands the response to the base class and then calls createBy. When the body is null nothing is
 * copied, so the strings stay null, loginType stays 0 and both flags stay false.
 */
package com.velravik.sdk.platform.result.v5.userreg;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.CommonDeviceRecordCheckResponse;

/**
 * 唯一认证处接口
 */
public class CommonDeviceRecordCheckResult extends PlatformApiResult<CommonDeviceRecordCheckResponse> {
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

    public CommonDeviceRecordCheckResult(CommonDeviceRecordCheckResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(CommonDeviceRecordCheckResponse response) {
        CommonDeviceRecordCheckResponse.Body body = response.body;

        if (body != null) {
            this.mToken = body.access_token;
            this.mUserId = body.user_id;
            this.isNormalDevice = body.is_terminal == 1;
            this.mUsername = body.user_name;
            this.loginType = body.user_type;
            this.phoneCode = body.phone_code;
            // hasCompletedAccount is true only when is_perfect is exactly 1. For example, 0 or 2
            // both give false, and is_terminal above follows the same rule.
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

/*
 * Builds ResetUserDevPwd. The password parameter goes into dev_pwd and the verify code into
 * verify_code.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Resets a device's password with a verify code.
 */
public class ResetUserDevPwdRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
        public String dev_pwd;
        public String verify_code;
    }

    public ResetUserDevPwdRequest(int cmdId, String deviceId, String password, String verifyCode) {
        super("ResetUserDevPwd", cmdId);
        this.body.device_id = deviceId;
        this.body.dev_pwd = password;
        this.body.verify_code = verifyCode;
    }

    @Override
    public boolean verifyParameters() {
        // A null verify_code still passes, and dev_pwd only has to be non-null, so "" is accepted;
        // device_id must be non-empty.
        return !TextUtils.isEmpty(body.device_id) && body.dev_pwd != null;
    }
}

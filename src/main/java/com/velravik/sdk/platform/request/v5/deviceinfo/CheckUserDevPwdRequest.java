/*
 * Builds the CheckDevPwd command, which carries one device id and a password to compare.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks whether the given password is the device's password.
 */
public class CheckUserDevPwdRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
        public String dev_pwd;
    }

    public CheckUserDevPwdRequest(int cmdId, String deviceId, String password) {
        super("CheckDevPwd", cmdId);
        this.body.device_id = deviceId;
        this.body.dev_pwd = password;
    }

    @Override
    public boolean verifyParameters() {
        // The password may be an empty string but not null. The device id must be non-empty.
        return !TextUtils.isEmpty(body.device_id) && body.dev_pwd != null;
    }
}

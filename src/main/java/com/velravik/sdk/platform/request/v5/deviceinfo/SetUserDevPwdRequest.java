/*
 * Builds SetUserDevPwd, copying the device id and the new password into body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Sets the password of one device.
 */
public class SetUserDevPwdRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
        public String dev_pwd;
    }

    public SetUserDevPwdRequest(int cmdId, String deviceId, String devPwd) {
        super("SetUserDevPwd", cmdId);
        this.body.device_id = deviceId;
        this.body.dev_pwd = devPwd;
    }

    @Override
    public boolean verifyParameters() {
        // dev_pwd needs only to be non-null, so "" passes. device_id must be neither null nor "".
        return !TextUtils.isEmpty(body.device_id) && body.dev_pwd != null;
    }
}

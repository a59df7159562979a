/*
 * Builds ModifyUserDevPwd, copying the device id and both passwords into body as given.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Changes a device's password; the old password comes before the new one.
 */
public class ModifyUserDevPwdRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
        public String old_dev_pwd;
        public String dev_pwd;
    }

    public ModifyUserDevPwdRequest(int cmdId, String deviceId, String oldDevPwd, String devPwd) {
        super("ModifyUserDevPwd", cmdId);
        this.body.device_id = deviceId;
        this.body.old_dev_pwd = oldDevPwd;
        this.body.dev_pwd = devPwd;
    }

    @Override
    public boolean verifyParameters() {
        // dev_pwd is tested for null only, so "" passes, whereas device_id must also be non-empty.
        // old_dev_pwd is not checked at all and may be null.
        return !TextUtils.isEmpty(body.device_id) && body.dev_pwd != null;
    }
}

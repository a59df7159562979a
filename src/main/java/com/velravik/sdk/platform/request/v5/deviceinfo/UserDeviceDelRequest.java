/*
 * Builds the DelDevice command for one device id held in body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Unbinds one device from the account.
 */
public class UserDeviceDelRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
    }

    public UserDeviceDelRequest(int cmdId, String deviceId) {
        super("DelDevice", cmdId);
        this.body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // A null or "" device_id fails; any other string is accepted.
        return !TextUtils.isEmpty(body.device_id);
    }
}

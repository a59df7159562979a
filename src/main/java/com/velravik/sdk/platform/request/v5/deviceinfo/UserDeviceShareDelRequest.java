/*
 * Builds the DelSharedDevice command for one device id kept in body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Removes a device that another user shared to this account.
 */
public class UserDeviceShareDelRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
    }

    public UserDeviceShareDelRequest(int cmdId, String deviceId) {
        super("DelSharedDevice", cmdId);
        this.body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Fails for a null or "" device_id and passes for anything else.
        return !TextUtils.isEmpty(body.device_id);
    }
}

/*
 * Builds the ListDevLocalUser command for one device id, stored in body as given.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks for the local users that log in on one device.
 */
public class ListDevLocalUserRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
    }

    public ListDevLocalUserRequest(int cmdId, String deviceId) {
        super("ListDevLocalUser", cmdId);
        this.body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // A null or "" device_id fails; no other value is checked.
        return !TextUtils.isEmpty(body.device_id);
    }
}

/*
 * Builds the DelDeviceShare command with one sharer id, with cmdId serving as the request id.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Stops sharing the account's devices with one sharer.
 */
public class DelDeviceSharerRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String sharer_id;
    }

    public DelDeviceSharerRequest(int cmdId, String sharerId) {
        super("DelDeviceShare", cmdId);
        this.body.sharer_id = sharerId;
    }

    @Override
    public boolean verifyParameters() {
        // A null or empty sharer id fails; any other string passes.
        return !TextUtils.isEmpty(body.sharer_id);
    }
}

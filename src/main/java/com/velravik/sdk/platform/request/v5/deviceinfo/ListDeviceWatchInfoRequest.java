/*
 * Builds the ListDeviceWatchInfo command for a single device id kept in body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks who is watching one device's live stream.
 */
public class ListDeviceWatchInfoRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
    }

    public ListDeviceWatchInfoRequest(int cmdId, String deviceId) {
        super("ListDeviceWatchInfo", cmdId);
        this.body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Fails only when device_id is null or ""; any other string passes.
        return !TextUtils.isEmpty(body.device_id);
    }
}

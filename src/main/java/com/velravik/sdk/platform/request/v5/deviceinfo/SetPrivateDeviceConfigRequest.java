/*
 * Builds SetPrivateDeviceConfig for one device, carrying the config text in body as given.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Saves the account's private config text for one device.
 */
public class SetPrivateDeviceConfigRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
        public String content;
    }

    public SetPrivateDeviceConfigRequest(int cmdId, String deviceId, String content) {
        super("SetPrivateDeviceConfig", cmdId);
        this.body.device_id = deviceId;
        this.body.content = content;
    }

    @Override
    public boolean verifyParameters() {
        // Only device_id must be non-empty. content may be null or "" and still passes.
        return !TextUtils.isEmpty(body.device_id);
    }
}

/*
 * Builds SetDeviceConfig, holding one device id and its config text in body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Saves a config text for one device on the platform.
 */
public class SetDeviceConfigRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
        public String content;
    }

    public SetDeviceConfigRequest(int cmdId, String deviceId, String content) {
        super("SetDeviceConfig", cmdId);
        this.body.device_id = deviceId;
        this.body.content = content;
    }

    @Override
    public boolean verifyParameters() {
        // content is not tested, so null or "" is accepted as long as device_id is non-empty.
        return !TextUtils.isEmpty(body.device_id);
    }
}

/*
 * Builds SetSuspend for one device and keeps the SuspendLevel enum value in body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.device.SuspendLevel;

/**
 * Sets the suspend level of one device; the level goes by its constant name.
 */
public class SetSuspendRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
        public SuspendLevel suspend_level;
    }

    public SetSuspendRequest(int cmdId, String deviceId, SuspendLevel suspendLevel) {
        super("SetSuspend", cmdId);
        this.body.device_id = deviceId;
        this.body.suspend_level = suspendLevel;
    }

    @Override
    public boolean verifyParameters() {
        // Both fields must be set: device_id non-empty and suspend_level non-null. A null level
        // therefore fails even when the device id is given.
        return !TextUtils.isEmpty(body.device_id) && body.suspend_level != null;
    }
}

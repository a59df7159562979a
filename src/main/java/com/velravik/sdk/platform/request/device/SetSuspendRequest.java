/*
 * Sets one device's suspend level through SetSuspendV4, storing the level as its integer value.
 */
package com.velravik.sdk.platform.request.device;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;
import com.velravik.sdk.platform.constant.device.SuspendLevel;

/**
 * 设置设备的挂起级别
 */
public class SetSuspendRequest extends V4BaseRequest {

    public SetSuspendRequest(int reqId, String deviceId, SuspendLevel suspendLevel) {
        super("SetSuspendV4", reqId);
        body = new Body();
        body.device_id = deviceId;
        // A null SuspendLevel becomes -1, which fails the suspend_level >= 0 check in
        // verifyParameters.
        body.suspend_level = suspendLevel == null ? -1 : suspendLevel.getValue();
    }

    @Override
    public boolean verifyParameters() {
        // The request also needs a non-empty device id.
        return body != null
                && !TextUtils.isEmpty(body.device_id)
                && body.suspend_level >= 0;
    }

    public Body body;

    public static class Body {
        // 设备ID
        public String device_id;
        // 挂起级别, 见SuspendLevel
        public int suspend_level;
    }
}

/*
 * Builds the GetDeviceDetailInfo command, whose name differs from the class name, for one device
 * id.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks for the details of one device bound to the account.
 */
public class UserDeviceDetailInfoRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
    }

    public UserDeviceDetailInfoRequest(int cmdId, String deviceId) {
        super("GetDeviceDetailInfo", cmdId);
        this.body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Only fails when device_id is null or "".
        return !TextUtils.isEmpty(body.device_id);
    }
}

/*
 * Builds the SetDeviceAlias command from a device id and the alias text.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Sets the alias the account gives a device.
 */
public class UserDeviceEditRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
        public String like_name;
    }

    public UserDeviceEditRequest(int cmdId, String deviceId, String likeName) {
        super("SetDeviceAlias", cmdId);
        this.body.device_id = deviceId;
        this.body.like_name = likeName;
    }

    @Override
    public boolean verifyParameters() {
        // like_name must be non-null but may be "", so a blank alias passes. device_id must be
        // non-empty.
        return !TextUtils.isEmpty(body.device_id) && body.like_name != null;
    }
}

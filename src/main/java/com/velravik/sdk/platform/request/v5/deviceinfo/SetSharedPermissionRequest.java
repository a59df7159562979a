/*
 * Builds SetSharedPermission for one device and one target user. The permissions text is placed in
 * body without being parsed.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Sets the permissions a device is shared with to one user; the permissions travel as JSON text.
 */
public class SetSharedPermissionRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String target_user_id;
        public String device_id;
        public String permissions;
    }

    public SetSharedPermissionRequest(int cmdId,
                                      String targetUserId,
                                      String deviceId,
                                      String permissions) {
        super("SetSharedPermission", cmdId);
        this.body.target_user_id = targetUserId;
        this.body.device_id = deviceId;
        this.body.permissions = permissions;
    }

    @Override
    public boolean verifyParameters() {
        // Both ids must be non-null and non-empty, so device "d1" with target "" fails.
        // permissions is never tested, so a null or malformed value passes.
        return !TextUtils.isEmpty(body.device_id) && !TextUtils.isEmpty(body.target_user_id);
    }
}

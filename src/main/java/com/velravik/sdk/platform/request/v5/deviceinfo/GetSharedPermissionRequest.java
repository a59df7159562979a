/*
 * Builds GetSharedPermission from a type code and a device id list, both stored in body exactly as
 * given.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Asks for share permissions of each device: type 1 for those the account gave to others, 2 for
 * those others gave to the account.
 */
public class GetSharedPermissionRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public int type;
        public List<String> device_ids;
    }

    public GetSharedPermissionRequest(int cmdId, int type, List<String> deviceIds) {
        super("GetSharedPermission", cmdId);
        this.body.type = type;
        this.body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        // type is not tested, so a value other than 1 or 2 still passes. Only a null device_ids
        // list fails, and an empty one is accepted.
        return body.device_ids != null;
    }
}

/*
 * Builds the GetDeviceSharedUser command and keeps the given device id list object in body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Asks for the users each device is shared with.
 */
public class GetDeviceSharedUserRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public List<String> device_ids;
    }

    public GetDeviceSharedUserRequest(int cmdId, List<String> deviceIds) {
        super("GetDeviceSharedUser", cmdId);
        this.body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        // Only a null list fails. Empty lists and blank ids pass unchecked.
        return body.device_ids != null;
    }
}

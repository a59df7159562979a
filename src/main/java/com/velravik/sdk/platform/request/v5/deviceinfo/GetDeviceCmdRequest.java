/*
 * Builds the GetDeviceCmd command for a list of device ids and stores the caller's list object in
 * body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Asks for the command, device config and product config of each device.
 */
public class GetDeviceCmdRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public List<String> device_ids;
    }

    public GetDeviceCmdRequest(int cmdId, List<String> deviceIds) {
        super("GetDeviceCmd", cmdId);
        this.body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        // Only null fails; an empty list passes, and blank or duplicate ids are not looked at.
        return body.device_ids != null;
    }
}

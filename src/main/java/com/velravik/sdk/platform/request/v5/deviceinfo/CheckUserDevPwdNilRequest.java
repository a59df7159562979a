/*
 * Builds the CheckDevInitPwd command from a list of device ids, with cmdId as the request id.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Asks, per device, whether its password is still the initial (empty) one.
 */
public class CheckUserDevPwdNilRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public List<String> device_ids;
    }

    public CheckUserDevPwdNilRequest(int cmdId, List<String> deviceIds) {
        super("CheckDevInitPwd", cmdId);
        this.body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        // Only a null list fails. An empty list passes, and the ids are not checked.
        return body.device_ids != null;
    }
}

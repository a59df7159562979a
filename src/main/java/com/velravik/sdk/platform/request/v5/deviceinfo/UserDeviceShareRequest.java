/*
 * Sends ShareDevice2User with the list of Share entries as the body itself. The caller's list is
 * stored by reference.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Shares devices to users in one call, one Share per device and account.
 */
public class UserDeviceShareRequest extends V5BaseRequest {
    public List<Share> body;

    public static class Share {
        public String device_id;
        public String shared_account;
    }

    public UserDeviceShareRequest(int cmdId, List<Share> share) {
        super("ShareDevice2User", cmdId);
        this.body = share;
    }

    @Override
    public boolean verifyParameters() {
        // Only a null list fails. An empty list, or entries with null fields, pass.
        return body != null;
    }
}

/*
 * Sends ListDeviceSharer with no body beyond what V5BaseRequest holds.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks for the users the account shares devices with, and which devices.
 */
public class ListDeviceSharerRequest extends V5BaseRequest {
    public ListDeviceSharerRequest(int cmdId) {
        super("ListDeviceSharer", cmdId);
    }

    @Override
    public boolean verifyParameters() {
        // Nothing is checked, so this is always true.
        return true;
    }
}

/*
 * Sends GetDeviceCategoryOrder with no body of its own, only what V5BaseRequest carries.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks for the order of the device categories saved for the account.
 */
public class GetDeviceCategoryOrderRequest extends V5BaseRequest {
    public GetDeviceCategoryOrderRequest(int cmdId) {
        super("GetDeviceCategoryOrder", cmdId);
    }

    @Override
    public boolean verifyParameters() {
        // With no parameters to check, this always passes.
        return true;
    }
}

/*
 * Sends GetUnHandledShares with nothing beyond what V5BaseRequest carries.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks for the shares offered to the account that it has not yet accepted or refused.
 */
public class GetUnHandledSharesRequest extends V5BaseRequest {
    public GetUnHandledSharesRequest(int cmdId) {
        super("GetUnHandledShares", cmdId);
    }

    @Override
    public boolean verifyParameters() {
        // Takes no parameters of its own, so this always passes.
        return true;
    }
}

/*
 * Holds no fields of its own. The constructor passes the reply to the base class and then runs
 * createBy, which is empty because there is nothing to read.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetProductConfigResponse;

/**
 * Result of saving a product config.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class SetProductConfigResult extends PlatformApiResult<SetProductConfigResponse> {

    public SetProductConfigResult(SetProductConfigResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetProductConfigResponse response) {
        // No body to read.
    }
}

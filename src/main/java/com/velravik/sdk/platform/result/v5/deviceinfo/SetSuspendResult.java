/*
 * Holds no state beyond the base class. The constructor passes the reply up and then calls
 * createBy, which reads nothing.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSuspendResponse;

/**
 * Result of setting a suspend level.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class SetSuspendResult extends PlatformApiResult<SetSuspendResponse> {

    public SetSuspendResult(SetSuspendResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetSuspendResponse response) {
        // No body to read.
    }
}

/*
 * Keeps no state of its own for this reply. The constructor hands the reply to the base class and
 * then calls createBy, which has no body fields to copy.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetPrivateDeviceConfigResponse;

/**
 * Result of saving a private device config.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class SetPrivateDeviceConfigResult extends PlatformApiResult<SetPrivateDeviceConfigResponse> {

    public SetPrivateDeviceConfigResult(SetPrivateDeviceConfigResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetPrivateDeviceConfigResponse response) {
        // No body to read.
    }
}

/*
 * Holds no fields beyond the base class. The constructor passes the reply up and then runs
 * createBy, which has nothing to read from this reply.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceConfigResponse;

/**
 * Result of saving a device config.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class SetDeviceConfigResult extends PlatformApiResult<SetDeviceConfigResponse> {

    public SetDeviceConfigResult(SetDeviceConfigResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetDeviceConfigResponse response) {
        // No body to read.
    }
}

/*
 * Stores no state of its own. The constructor passes the reply to the base class and then calls
 * createBy, which has no fields to copy.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDelResponse;

/**
 * Result of unbinding a device.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class UserDeviceDelResult extends PlatformApiResult<UserDeviceDelResponse> {

    public UserDeviceDelResult(UserDeviceDelResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserDeviceDelResponse response) {
        // No body to read.
    }
}

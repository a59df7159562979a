/*
 * Carries no state of its own. The constructor hands the reply to the base class and then calls
 * createBy, which has nothing to copy.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareResponse;

/**
 * Result of sharing devices to users.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class UserDeviceShareResult extends PlatformApiResult<UserDeviceShareResponse> {

    public UserDeviceShareResult(UserDeviceShareResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserDeviceShareResponse response) {
        // No body to read.
    }
}

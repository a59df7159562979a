/*
 * Keeps nothing beyond the base class for this reply. The constructor passes the reply up and then
 * runs createBy, which has no body fields to read.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareDelResponse;

/**
 * Result of removing a device shared to the account.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class UserDeviceShareDelResult extends PlatformApiResult<UserDeviceShareDelResponse> {

    public UserDeviceShareDelResult(UserDeviceShareDelResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserDeviceShareDelResponse response) {
        // No body to read.
    }
}

/*
 * Holds no fields of its own. The constructor passes the reply to the base class and then calls
 * createBy, which is empty for this reply.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceEditResponse;

/**
 * Result of setting a device alias.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class UserDeviceEditResult extends PlatformApiResult<UserDeviceEditResponse> {

    public UserDeviceEditResult(UserDeviceEditResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserDeviceEditResponse response) {
        // No body to read.
    }
}

/*
 * Holds nothing beyond the base class. The constructor passes the reply up and then runs createBy,
 * which reads nothing from this reply.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceAddResponse;

/**
 * Result of binding a device.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class UserDeviceAddResult extends PlatformApiResult<UserDeviceAddResponse> {

    public UserDeviceAddResult(UserDeviceAddResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserDeviceAddResponse response) {
        // No body to read.
    }
}

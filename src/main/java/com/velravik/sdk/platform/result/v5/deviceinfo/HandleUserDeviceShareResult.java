/*
 * Holds no state of its own. The constructor passes the reply to the base class and then calls
 * createBy, which is empty because this reply has nothing beyond the common fields.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.HandleUserDeviceShareResponse;

/**
 * Result of accepting or refusing a share.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class HandleUserDeviceShareResult extends PlatformApiResult<HandleUserDeviceShareResponse> {

    public HandleUserDeviceShareResult(HandleUserDeviceShareResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(HandleUserDeviceShareResponse response) {
        // No body to read.
    }
}

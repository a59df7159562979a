/*
 * Carries nothing beyond what the base class keeps. The constructor passes the reply up and then
 * calls createBy, which has no body to map.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSharedPermissionResponse;

/**
 * Result of setting share permissions.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class SetSharedPermissionResult extends PlatformApiResult<SetSharedPermissionResponse> {

    public SetSharedPermissionResult(SetSharedPermissionResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetSharedPermissionResponse response) {
        // No body to read.
    }
}

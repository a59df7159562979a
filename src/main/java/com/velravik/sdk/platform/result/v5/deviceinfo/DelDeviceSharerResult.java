/*
 * Holds no fields of its own: createBy does nothing, and all data comes from the base class built
 * by super(response).
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.DelDeviceSharerResponse;

/**
 * Result of removing a sharer.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class DelDeviceSharerResult extends PlatformApiResult<DelDeviceSharerResponse> {

    public DelDeviceSharerResult(DelDeviceSharerResponse response) {
        super(response);
        // Called after the base constructor like in every other result class; it reads nothing.
        createBy(response);
    }

    @Override
    public void createBy(DelDeviceSharerResponse response) {
        // No body to read.
    }
}

/*
 * Wraps a SetSuspendResponse. createBy runs right after the superclass constructor but reads
 * nothing, so only inherited state is available.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.SetSuspendResponse;

/**
 * 设置设备挂起级别的结果
 */
public class SetSuspendResult extends PlatformApiResult<SetSuspendResponse> {

    public SetSuspendResult(SetSuspendResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetSuspendResponse response) {
        // The response carries no data beyond the result code.
    }
}

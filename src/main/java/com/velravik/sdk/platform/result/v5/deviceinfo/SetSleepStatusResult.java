/*
 * Keeps no fields of its own. The constructor hands the reply to the base class and then runs
 * createBy, which is empty for this reply.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSleepStatusReponse;

/**
 * Result of setting the sleep state of devices.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class SetSleepStatusResult extends PlatformApiResult<SetSleepStatusReponse> {

    public SetSleepStatusResult(SetSleepStatusReponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetSleepStatusReponse response) {
        // No body to read.
    }
}

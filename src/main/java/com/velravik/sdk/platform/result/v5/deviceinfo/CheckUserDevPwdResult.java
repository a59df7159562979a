/*
 * Reads, from the reply body, the device id and whether the checked password matched, once in the
 * constructor.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.CheckUserDevPwdResponse;

/**
 * Tells whether the password checked is the device's password.
 */
public class CheckUserDevPwdResult extends PlatformApiResult<CheckUserDevPwdResponse> {
    /**
     * Null when the reply has no body.
     */
    private String deviceId;
    private boolean correct;

    /**
     * The reply must not be null, since createBy reads response.body.
     */
    public CheckUserDevPwdResult(CheckUserDevPwdResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(CheckUserDevPwdResponse response) {
        // Without a body the password counts as not correct.
        if (response.body != null) {
            deviceId = response.body.device_id;
            // Copied as is from the body's is_correct flag.
            correct = response.body.is_correct;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isCorrect() {
        return correct;
    }
}

package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Reply to setting the sleep state of devices.
 */
public class SetSleepStatusReponse extends BaseResponse {
}

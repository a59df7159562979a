package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Reply to resetting a device password.
 */
public class ResetUserDevPwdResponse extends BaseResponse {
}

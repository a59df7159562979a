package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Reply to setting a device password.
 */
public class SetUserDevPwdResponse extends BaseResponse {
}

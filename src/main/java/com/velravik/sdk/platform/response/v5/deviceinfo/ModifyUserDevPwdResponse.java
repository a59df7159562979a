package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Reply to changing a device password.
 */
public class ModifyUserDevPwdResponse extends BaseResponse {
}

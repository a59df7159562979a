package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Reply to setting a device alias.
 */
public class UserDeviceEditResponse extends BaseResponse {
}

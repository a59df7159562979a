package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Reply to sharing devices to users.
 */
public class UserDeviceShareResponse extends BaseResponse {
}

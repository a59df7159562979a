package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Reply to binding a device.
 */
public class UserDeviceAddResponse extends BaseResponse {
}

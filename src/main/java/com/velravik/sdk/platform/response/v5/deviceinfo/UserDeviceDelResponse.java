package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Reply to unbinding a device.
 */
public class UserDeviceDelResponse extends BaseResponse {
}

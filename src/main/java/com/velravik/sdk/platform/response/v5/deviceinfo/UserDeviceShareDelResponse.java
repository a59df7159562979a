package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Reply to removing a device shared to the account.
 */
public class UserDeviceShareDelResponse extends BaseResponse {
}

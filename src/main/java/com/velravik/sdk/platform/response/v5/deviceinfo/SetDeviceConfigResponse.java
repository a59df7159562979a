package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Reply to saving a device config.
 */
public class SetDeviceConfigResponse extends BaseResponse {
}

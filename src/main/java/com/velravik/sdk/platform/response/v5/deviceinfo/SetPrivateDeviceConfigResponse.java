package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Reply to saving a private device config.
 */
public class SetPrivateDeviceConfigResponse extends BaseResponse {
}

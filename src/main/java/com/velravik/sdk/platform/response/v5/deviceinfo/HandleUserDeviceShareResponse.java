package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Reply to accepting or refusing a share.
 */
public class HandleUserDeviceShareResponse extends BaseResponse {
}

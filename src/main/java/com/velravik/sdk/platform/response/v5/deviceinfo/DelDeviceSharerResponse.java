package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Reply to removing a sharer.
 */
public class DelDeviceSharerResponse extends BaseResponse {
}

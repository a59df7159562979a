package com.velravik.sdk.platform.response.homedevice;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * The reply carries only the common fields (request_id, code).
 */
public class RemoveHomeDeviceResponse extends BaseResponse {
}

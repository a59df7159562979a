package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * Reply to setting share permissions.
 */
public class SetSharedPermissionResponse extends BaseResponse {
}

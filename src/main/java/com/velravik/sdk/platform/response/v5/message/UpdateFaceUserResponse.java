package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * The reply carries only the common fields (request_id, code).
 */
public class UpdateFaceUserResponse extends BaseResponse {
}

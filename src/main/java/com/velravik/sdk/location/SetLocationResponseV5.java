package com.velravik.sdk.location;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * The reply carries only the common fields (request_id, code).
 */
public class SetLocationResponseV5 extends BaseResponse {
}

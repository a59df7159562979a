package com.velravik.sdk.platform.response.familyrelationship;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * The reply carries only the common fields (request_id, code).
 */
public class SetMemberAliasResponse extends BaseResponse {
}

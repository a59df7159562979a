/*
 * Wraps a HandleJoinFamilyResponse. The class declares no fields, so callers rely only on
 * inherited members.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.HandleJoinFamilyResponse;

public class HandleJoinFamilyResult extends PlatformApiResult<HandleJoinFamilyResponse> {

    /**
     * Hands the response to PlatformApiResult and does no parsing of its own.
     */
    public HandleJoinFamilyResult(HandleJoinFamilyResponse response) {
        super(response);
    }

    /**
     * The reply has no fields beyond the common ones; success() tells the outcome.
     */
    @Override
    public void createBy(HandleJoinFamilyResponse response) {
    }
}

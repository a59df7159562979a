/*
 * Holds a FamilyInviteResponse through PlatformApiResult; every available accessor is inherited.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.FamilyInviteResponse;

public class FamilyInviteResult extends PlatformApiResult<FamilyInviteResponse> {

    /**
     * Forwards to the superclass and does nothing else. No createBy work is needed, because the
     * override is empty.
     */
    public FamilyInviteResult(FamilyInviteResponse response) {
        super(response);
    }

    /**
     * The reply has no fields beyond the common ones; success() tells the outcome.
     */
    @Override
    public void createBy(FamilyInviteResponse response) {
    }
}

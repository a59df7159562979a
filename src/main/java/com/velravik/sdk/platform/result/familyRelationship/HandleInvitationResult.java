/*
 * A PlatformApiResult for HandleInvitationResponse that keeps no state beyond what the superclass
 * stores.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.HandleInvitationResponse;

public class HandleInvitationResult extends PlatformApiResult<HandleInvitationResponse> {

    /**
     * Only the superclass constructor runs here. Because createBy is empty, calling it would
     * change nothing.
     */
    public HandleInvitationResult(HandleInvitationResponse response) {
        super(response);
    }

    /**
     * The reply has no fields beyond the common ones; success() tells the outcome.
     */
    @Override
    public void createBy(HandleInvitationResponse response) {
    }
}

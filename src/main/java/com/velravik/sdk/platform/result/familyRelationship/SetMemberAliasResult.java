/*
 * Wraps a SetMemberAliasResponse as a PlatformApiResult and declares no state of its own.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.SetMemberAliasResponse;

public class SetMemberAliasResult extends PlatformApiResult<SetMemberAliasResponse> {

    /**
     * No field here receives data from the response; only the superclass constructor sees it.
     */
    public SetMemberAliasResult(SetMemberAliasResponse response) {
        super(response);
    }

    /**
     * The reply has no fields beyond the common ones; success() tells the outcome.
     */
    @Override
    public void createBy(SetMemberAliasResponse response) {
    }
}

/*
 * Wraps a FamilyModifyResponse in a PlatformApiResult and keeps no state of its own.
 */
package com.velravik.sdk.platform.result.family;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.family.FamilyModifyResponse;

public class FamilyModifyResult extends PlatformApiResult<FamilyModifyResponse> {

    /**
     * Passes the response up to the superclass and does nothing else with it.
     */
    public FamilyModifyResult(FamilyModifyResponse response) {
        super(response);
    }

    /**
     * The reply has no fields beyond the common ones; success() tells the outcome.
     */
    @Override
    public void createBy(FamilyModifyResponse response) {
    }
}

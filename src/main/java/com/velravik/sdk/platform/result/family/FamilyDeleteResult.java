/*
 * Wraps a FamilyDeleteResponse in a PlatformApiResult and adds no fields of its own.
 */
package com.velravik.sdk.platform.result.family;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.family.FamilyDeleteResponse;

public class FamilyDeleteResult extends PlatformApiResult<FamilyDeleteResponse> {

    /**
     * Only forwards the response to the superclass; nothing in this class reads it.
     */
    public FamilyDeleteResult(FamilyDeleteResponse response) {
        super(response);
    }

    /**
     * The reply has no fields beyond the common ones; success() tells the outcome.
     */
    @Override
    public void createBy(FamilyDeleteResponse response) {
    }
}

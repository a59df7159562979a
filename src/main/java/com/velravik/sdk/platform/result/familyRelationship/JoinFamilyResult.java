/*
 * Adapts a JoinFamilyResponse to PlatformApiResult, with no extra fields or getters.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.JoinFamilyResponse;

public class JoinFamilyResult extends PlatformApiResult<JoinFamilyResponse> {

    /**
     * Nothing is copied out of the response here; only the superclass receives it.
     */
    public JoinFamilyResult(JoinFamilyResponse response) {
        super(response);
    }

    /**
     * The reply has no fields beyond the common ones; success() tells the outcome.
     */
    @Override
    public void createBy(JoinFamilyResponse response) {
    }
}

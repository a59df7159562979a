/*
 * Wraps a DeleteMemberResponse as a PlatformApiResult, without adding any fields or doing any
 * parsing.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.DeleteMemberResponse;

public class DeleteMemberResult extends PlatformApiResult<DeleteMemberResponse> {

    /**
     * Only passes the response up; this class has no body data to extract.
     */
    public DeleteMemberResult(DeleteMemberResponse response) {
        super(response);
    }

    /**
     * The reply has no fields beyond the common ones; success() tells the outcome.
     */
    @Override
    public void createBy(DeleteMemberResponse response) {
    }
}

package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.DeleteFaceUserResponse;

/**
 * Result of deleting a face user. The constructor only passes the reply to the base class and
 * never calls createBy, which would have nothing to read anyway.
 */
public class GetDeleteFaceUserResult extends PlatformApiResult<DeleteFaceUserResponse> {

    public GetDeleteFaceUserResult(DeleteFaceUserResponse response) {
        super(response);
    }

    /**
     * The reply has no fields beyond the common ones; success() tells the outcome.
     */
    @Override
    public void createBy(DeleteFaceUserResponse response) {
    }
}

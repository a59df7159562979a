/*
 * Wraps a QuitHomeResponse and takes no data from it beyond what the superclass does.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.QuitHomeResponse;

public class QuitHomeResult extends PlatformApiResult<QuitHomeResponse> {

    /**
     * Just calls the superclass constructor with the response.
     */
    public QuitHomeResult(QuitHomeResponse response) {
        super(response);
    }

    /**
     * The reply has no fields beyond the common ones; success() tells the outcome.
     */
    @Override
    public void createBy(QuitHomeResponse response) {
    }
}

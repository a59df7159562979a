/*
 * Wraps a RemoveHomeAreaResponse in PlatformApiResult without parsing anything out of it.
 */
package com.velravik.sdk.platform.result.homearea;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.home.RemoveHomeAreaResponse;

public class RemoveHomeAreaResult extends PlatformApiResult<RemoveHomeAreaResponse> {

    /**
     * Forwards the response to the superclass. This class has no fields for createBy to fill.
     */
    public RemoveHomeAreaResult(RemoveHomeAreaResponse response) {
        super(response);
    }

    /**
     * The reply has no fields beyond the common ones; success() tells the outcome.
     */
    @Override
    public void createBy(RemoveHomeAreaResponse response) {
    }
}

/*
 * A PlatformApiResult over a SetHomeAreaResponse with no fields; callers use inherited members
 * only.
 */
package com.velravik.sdk.platform.result.homearea;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.home.SetHomeAreaResponse;

public class SetHomeAreaResult extends PlatformApiResult<SetHomeAreaResponse> {

    /**
     * Only forwards the response upward. All state and accessors come from the superclass.
     */
    public SetHomeAreaResult(SetHomeAreaResponse response) {
        super(response);
    }

    /**
     * The reply has no fields beyond the common ones; success() tells the outcome.
     */
    @Override
    public void createBy(SetHomeAreaResponse response) {
    }
}

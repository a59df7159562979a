/*
 * A PlatformApiResult for RemoveHomeDeviceResponse, with an empty createBy and no fields.
 */
package com.velravik.sdk.platform.result.homedevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.homedevice.RemoveHomeDeviceResponse;

public class RemoveHomeDeviceResult extends PlatformApiResult<RemoveHomeDeviceResponse> {

    /**
     * Calls only the superclass constructor. Because createBy is empty, calling it would add
     * nothing.
     */
    public RemoveHomeDeviceResult(RemoveHomeDeviceResponse response) {
        super(response);
    }

    /**
     * The reply has no fields beyond the common ones; success() tells the outcome.
     */
    @Override
    public void createBy(RemoveHomeDeviceResponse response) {
    }
}

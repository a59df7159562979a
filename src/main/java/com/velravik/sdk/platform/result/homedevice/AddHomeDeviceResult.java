/*
 * Wraps an AddHomeDeviceResponse without copying any device data, so only inherited
 * PlatformApiResult members carry information.
 */
package com.velravik.sdk.platform.result.homedevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.homedevice.AddHomeDeviceResponse;

public class AddHomeDeviceResult extends PlatformApiResult<AddHomeDeviceResponse> {

    /**
     * Passes the response to the superclass and nothing more.
     */
    public AddHomeDeviceResult(AddHomeDeviceResponse response) {
        super(response);
    }

    /**
     * The reply has no fields beyond the common ones; success() tells the outcome.
     */
    @Override
    public void createBy(AddHomeDeviceResponse response) {
    }
}

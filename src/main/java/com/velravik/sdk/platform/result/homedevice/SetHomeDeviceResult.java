/*
 * Wraps a SetHomeDeviceResponse and keeps no fields; everything readable comes from
 * PlatformApiResult.
 */
package com.velravik.sdk.platform.result.homedevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.homedevice.SetHomeDeviceResponse;

public class SetHomeDeviceResult extends PlatformApiResult<SetHomeDeviceResponse> {

    /**
     * The response goes only to the superclass constructor; nothing here reads or stores it.
     */
    public SetHomeDeviceResult(SetHomeDeviceResponse response) {
        super(response);
    }

    /**
     * The reply has no fields beyond the common ones; success() tells the outcome.
     */
    @Override
    public void createBy(SetHomeDeviceResponse response) {
    }
}

/*
 * Carries no data of its own. The constructor hands the reply to the base class and then calls
 * createBy, which is empty because this reply has no body fields to copy.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceCategoryOrderResponse;

/**
 * Result of saving the device category order.
 * The reply carries only the result code, request id and count, which the base class
 * keeps; success() tells whether the call went through.
 */
public class SetDeviceCategoryOrderResult extends PlatformApiResult<SetDeviceCategoryOrderResponse> {

    public SetDeviceCategoryOrderResult(SetDeviceCategoryOrderResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetDeviceCategoryOrderResponse response) {
        // No body to read.
    }
}

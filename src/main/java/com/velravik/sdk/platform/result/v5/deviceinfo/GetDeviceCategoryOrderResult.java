/*
 * Keeps the category order as the raw JSON text from the reply body; parsing it is left to the
 * caller.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceCategoryOrderResponse;

/**
 * The order of the device categories saved for the account, as the JSON text it was saved with.
 */
public class GetDeviceCategoryOrderResult extends PlatformApiResult<GetDeviceCategoryOrderResponse> {
    /**
     * Null both when the reply has no body and when the body's order_json is null.
     */
    private String orderJson;

    /**
     * The reply must not be null, since createBy reads response.body.
     */
    public GetDeviceCategoryOrderResult(GetDeviceCategoryOrderResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceCategoryOrderResponse response) {
        // Null when nothing was saved.
        orderJson = response.body == null ? null : response.body.order_json;
    }

    public String getOrderJson() {
        return orderJson;
    }
}

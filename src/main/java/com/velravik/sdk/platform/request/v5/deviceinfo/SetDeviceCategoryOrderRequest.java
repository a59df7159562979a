/*
 * Builds SetDeviceCategoryOrder with the order text in body. The text is neither parsed nor
 * checked as JSON here.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Saves the order of the device categories, as JSON text.
 */
public class SetDeviceCategoryOrderRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String order_json;
    }

    public SetDeviceCategoryOrderRequest(int cmdId, String orderJson) {
        super("SetDeviceCategoryOrder", cmdId);
        this.body.order_json = orderJson;
    }

    @Override
    public boolean verifyParameters() {
        // A null order fails, but "" or any non-JSON text passes.
        return body.order_json != null;
    }
}

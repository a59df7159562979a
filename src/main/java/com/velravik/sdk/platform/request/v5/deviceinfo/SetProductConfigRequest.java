/*
 * Builds SetProductConfig, keeping one product id and its config text in body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Saves a product config text for one product.
 */
public class SetProductConfigRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String product_id;
        public String product_config;
    }

    public SetProductConfigRequest(int cmdId, String productId, String productConfig) {
        super("SetProductConfig", cmdId);
        this.body.product_id = productId;
        this.body.product_config = productConfig;
    }

    @Override
    public boolean verifyParameters() {
        // product_id null or "" fails. product_config is never tested, so null passes.
        return !TextUtils.isEmpty(body.product_id);
    }
}

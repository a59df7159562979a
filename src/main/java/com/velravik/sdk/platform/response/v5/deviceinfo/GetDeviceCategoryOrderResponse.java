/*
 * Holds a single body rather than a list, and its one field is the saved category order as
 * unparsed JSON text.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * The saved order of the device categories, as JSON text.
 */
public class GetDeviceCategoryOrderResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String order_json;
    }
}

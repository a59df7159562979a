/*
 * Holds the order fields the server fills in after a renewal order is placed, each kept as the raw
 * string sent back, with no parsing or checks in this class.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 续费下单后台填充的信息
 */
public class UserOrderCloudAddResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String order_id;
        public String partner;
        public String seller_id;
        public String subject;
        public String details;
        public String total_fee;
        public String notify_url;
        public String it_b_pay;
        public String show_url;
        public String exter_token;
    }
}

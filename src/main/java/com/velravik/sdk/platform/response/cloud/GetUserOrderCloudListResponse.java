/*
 * body lists the user's orders, one entry per order_id, with details of the bought service and the
 * payment result.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 用户云消费记录，create_time 以秒为单位
 */
public class GetUserOrderCloudListResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String order_id;
        public String service_id;
        public int service_type;
        public int service_state;
        public String service_name;
        public long space_size;
        public int time_len;
        public int num;
        public String country;
        public String currency;
        public long create_time;
        public int state;
        /**
         * total_fee is a string, not a number, so pair it with currency and parse it before doing
         * any math.
         */
        public String total_fee;
    }
}

/*
 * Raw package list; GetActivityServiceListResult turns its codes into ServiceType and Currency and
 * its seconds into milliseconds.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 活动套餐列表，时间以秒为单位
 */
public class GetActivityServiceListResponse extends BaseResponse {
    /**
     * Null or empty here gives the result an empty list.
     */
    public List<Body> body;

    public static class Body {
        public int activity_id;
        public String service_id;
        public String service_name;
        public int service_type;
        public int time_len;
        public String total_fee;
        public String currency;
        public long start_time;
        public long end_time;
    }
}

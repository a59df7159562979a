/*
 * body lists cloud service records. Each record is tied to a device_id and chan_no and carries
 * usage, storage location and billing fields.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 用户设备的云服务信息，时间以秒为单位
 */
public class GetUserCloudInfoResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String id;
        public String cloud_id;
        public String order_id;
        public String service_id;
        public int service_type;
        public int service_state;
        public String service_name;
        public String desc;
        /**
         * space_size and used_space_size are longs, while time_len is an int.
         */
        public long space_size;
        public long used_space_size;
        public int time_len;
        public String device_id;
        public int chan_no;
        public String country;
        /**
         * start_time and expire_time are longs in seconds. For example, expire_time minus
         * start_time gives the service span in seconds.
         */
        public long start_time;
        public long expire_time;
        public String site_path;
        public int save_site;
        public String cloud_url;
        public String cloud_bucket;
        public String photo_param;
        public String photo_url;
        public String cycle_id;
        public int auto_pay;
        public int dana_type;
        public int cycle_days;
        public int b_used;
    }
}

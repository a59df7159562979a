/*
 * Holds a cloud recording list reply as a list of Body entries, one per recorded segment.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 云录像列表，时间以毫秒为单位
 */
public class UserDeviceRecordListResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public int chan_no;
        public long start_time;
        /**
         * Segment length, in milliseconds like start_time.
         */
        public long time_len;
        public int record_type;
    }
}

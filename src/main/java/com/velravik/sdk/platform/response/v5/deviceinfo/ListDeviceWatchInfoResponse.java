/*
 * Holds one entry per watching user, and wh_start_time is a long time stamp of when that user
 * began watching.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Users watching the device, with their watch start time.
 */
public class ListDeviceWatchInfoResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String user_id;
        public String like_name;
        public long wh_start_time;
    }
}

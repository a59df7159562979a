/*
 * Holds the archived samples of one channel as a list, one entry per day, each a long time stamp
 * with its data as text.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Archived data of one channel, one entry per day.
 */
public class GetDataArchiveDayResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public long archive_time;
        public String data;
    }
}

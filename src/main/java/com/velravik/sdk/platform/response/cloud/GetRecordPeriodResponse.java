/*
 * Each Body covers one device channel and holds is_existed, a list with one Integer per period.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 时间段内各段是否存在云录像(1 存在)
 */
public class GetRecordPeriodResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public int chan_no;
        public List<Integer> is_existed;
    }
}

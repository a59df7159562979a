/*
 * Asks whether cloud recordings exist for one device channel within a window given as a start time
 * and a length, both in milliseconds.
 */
package com.velravik.sdk.platform.request.cloud;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 查询一段时间内是否存在云录像
 */
public class GetRecordPeriodRequest extends V5BaseRequest {

    public Body body = new Body();

    /**
     * @param startTime  开始时刻，毫秒
     * @param timeLength 时长，毫秒
     */
    public GetRecordPeriodRequest(int reqId, String deviceId, int channel, long startTime, int timeLength) {
        super("GetRecordPeriod", reqId);
        body.device_id = deviceId;
        body.chan_no = channel;
        body.start_time = startTime;
        body.time_len = timeLength;
    }

    @Override
    public boolean verifyParameters() {
        // Needs a device id and a positive length, and start_time is not checked; because time_len
        // is an int, the longest window is 2,147,483,647 ms, about 24.8 days.
        return !TextUtils.isEmpty(body.device_id) && body.time_len > 0;
    }

    public static class Body {
        public String device_id;
        public int chan_no;
        public long start_time;
        public int time_len;
    }
}

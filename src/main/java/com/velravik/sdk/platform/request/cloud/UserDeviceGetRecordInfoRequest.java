/*
 * Requests playback information for a device channel's cloud recording at one instant, given in
 * milliseconds.
 */
package com.velravik.sdk.platform.request.cloud;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 获取设备某一时刻的云录像播放信息
 */
public class UserDeviceGetRecordInfoRequest extends V3BaseRequest {

    public Body body = new Body();

    /**
     * @param startTime 录像时刻，毫秒
     */
    public UserDeviceGetRecordInfoRequest(int reqId, String deviceId, int chanNo, long startTime) {
        super("UserDeviceGetRecordInfo", reqId);
        body.device_id = deviceId;
        body.chan_no = chanNo;
        body.start_time = startTime;
    }

    @Override
    public boolean verifyParameters() {
        // Only the device id is checked; a channel of 0 or a start time of 0 is sent as given.
        return !TextUtils.isEmpty(body.device_id);
    }

    public static class Body {
        public String device_id;
        public int chan_no;
        public long start_time;
    }
}

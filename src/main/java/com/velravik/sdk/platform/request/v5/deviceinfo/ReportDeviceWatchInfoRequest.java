/*
 * Builds ReportDeviceWatchInfo from a device id and a long create time, both copied into body
 * unchanged.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Reports that the account started watching a device's live stream at createTime.
 */
public class ReportDeviceWatchInfoRequest extends V5BaseRequest {
    public Body body = new Body();

    public static class Body {
        public String device_id;
        public long create_time;
    }

    public ReportDeviceWatchInfoRequest(int cmdId, String deviceId, long createTime) {
        super("ReportDeviceWatchInfo", cmdId);
        this.body.device_id = deviceId;
        this.body.create_time = createTime;
    }

    @Override
    public boolean verifyParameters() {
        // Only device_id is tested. create_time passes with any value, including 0 or a negative
        // number.
        return !TextUtils.isEmpty(body.device_id);
    }
}

/*
 * Builds the SetPushDuration request from a device id and a duration int.
 */
package com.velravik.sdk.platform.request.v5.push;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 设置设备的信息推送时长(秒，见PushDuration)
 */
public class SetPushDurationRequest extends V5BaseRequest {

    public Body body = new Body();

    public SetPushDurationRequest(int reqId, String deviceId, int pushDuration) {
        super("SetPushDuration", reqId);
        body.device_id = deviceId;
        body.push_duration = pushDuration;
    }

    @Override
    public boolean verifyParameters() {
        // A duration of 0 passes the >= 0 test, and only negative values fail. For example, -1
        // with a valid device id returns false.
        return !TextUtils.isEmpty(body.device_id) && body.push_duration >= 0;
    }

    public class Body {
        public String device_id;
        public int push_duration;
    }
}

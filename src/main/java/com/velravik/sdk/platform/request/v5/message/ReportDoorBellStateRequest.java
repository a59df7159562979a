/*
 * Builds the ReportDoorBellState request from a device id, a channel id, the lan data and a
 * doorbell action. The action is stored as its int from getNum().
 */
package com.velravik.sdk.platform.request.v5.message;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;

/**
 * 上报门铃状态(拒绝、开锁、忽略)
 */
public class ReportDoorBellStateRequest extends V5BaseRequest {

    public Body body = new Body();

    public ReportDoorBellStateRequest(int reqId, String deviceId, String channelId, String lan,
                                      DoorbellAction doorbellAction) {
        super("ReportDoorBellState", reqId);
        body.device_id = deviceId;
        body.channel_id = channelId;
        body.lan = lan;
        // With a null action this block is skipped, and state keeps the Java int default of 0.
        if (doorbellAction != null) {
            body.state = doorbellAction.getNum();
        }
    }

    @Override
    public boolean verifyParameters() {
        // Only device_id is required. channel_id, lan and state are never checked.
        return !TextUtils.isEmpty(body.device_id);
    }

    public class Body {
        public String device_id;
        public String channel_id;
        // 设备lan信息
        public String lan;
        // 0拒绝 1开锁 2忽略
        public int state;
    }
}

/*
 * Builds the GetMsgStatusByDay request. The constructor turns the message type into its int, with
 * null becoming ALL, and copies the device list, start time and day count into body.
 * verifyParameters checks the list and the day count.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.util.List;

/**
 * 按天获取多个设备的消息状态：从start_time所在的一天起，共day_count天，每天一个状态
 */
public class GetMsgStatusByDayRequest extends V5BaseRequest {

    public Body body = new Body();

    /**
     * A null message type asks for every type (PushMsgType.ALL).
     */
    public GetMsgStatusByDayRequest(int reqId, List<String> deviceIds, PushMsgType msgType, long startTime,
                                    int dayCount) {
        super("GetMsgStatusByDay", reqId);
        body.device_ids = deviceIds;
        body.msg_type = (msgType == null ? PushMsgType.ALL : msgType).getNum();
        body.start_time = startTime;
        body.day_count = dayCount;
    }

    @Override
    public boolean verifyParameters() {
        // Needs a non-empty device list and at least one day. start_time is never checked, so a
        // day_count of 3 passes with any start time, while a day_count of 0 fails.
        return body.device_ids != null && !body.device_ids.isEmpty() && body.day_count > 0;
    }

    public class Body {
        public List<String> device_ids;
        // 消息类型，0为全部
        public int msg_type;
        public long start_time;
        public int day_count;
    }
}

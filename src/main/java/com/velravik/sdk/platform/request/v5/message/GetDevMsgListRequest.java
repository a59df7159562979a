/*
 * Builds one page request for a single device's messages. The constructor maps the message type to
 * its int, with null becoming ALL, and copies the time cursor, direction and page size into body.
 * verifyParameters then checks the device id and the page size.
 */
package com.velravik.sdk.platform.request.v5.message;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

/**
 * 分页获取单个设备的消息：从start_time起，按increase所示方向(非0取更新的消息，0取更早的消息)取count条
 */
public class GetDevMsgListRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetDevMsgListRequest(int reqId, String deviceId, PushMsgType msgType, long startTime,
                                long increase, int count) {
        super("GetDevMsgList", reqId);
        body.device_id = deviceId;
        body.recv_type = (msgType == null ? PushMsgType.ALL : msgType).getNum();
        body.start_time = startTime;
        body.increase = increase;
        body.count = count;
    }

    @Override
    public boolean verifyParameters() {
        // Needs a non-empty device id and a positive count. start_time and increase are never
        // checked, so any value, including 0, passes.
        return !TextUtils.isEmpty(body.device_id) && body.count > 0;
    }

    public class Body {
        public String device_id;
        // 消息类型，0为全部
        public int recv_type;
        public long start_time;
        // 获取方向
        public long increase;
        public int count;
    }
}

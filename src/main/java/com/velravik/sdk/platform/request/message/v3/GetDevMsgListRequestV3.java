/*
 * Carries a paged message query for one device. The body holds the device id, the message type
 * number, and a start and end time. The base constructor receives 0 and the page size.
 */
package com.velravik.sdk.platform.request.message.v3;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

/**
 * 分页查询单个设备的消息(v3)：创建时间在start_time与end_time之间，最多page_size条
 */
public class GetDevMsgListRequestV3 extends V3BaseRequest {

    public Body body = new Body();

    public GetDevMsgListRequestV3(int reqId, String deviceId, PushMsgType msgType, long startTime,
                                  long endTime, int pageSize) {
        // The 0 and pageSize go to the base constructor. verifyParameters later reads the
        // inherited page_size.
        super("GetDevMsgListV3", reqId, 0, pageSize);
        body.device_id = deviceId;
        body.msg_type = (msgType == null ? PushMsgType.ALL : msgType).getNum();
        body.start_time = startTime;
        body.end_time = endTime;
    }

    @Override
    public boolean verifyParameters() {
        // An inherited page_size of 0 or below fails; 20 passes. The start and end times are not
        // compared with each other.
        return !TextUtils.isEmpty(body.device_id) && page_size > 0;
    }

    public class Body {
        public String device_id;
        // 消息类型，0为全部
        public int msg_type;
        public long start_time;
        public long end_time;
    }
}

/*
 * Carries a paged push-message query for one device. The message type and the start and end times
 * go into the body unchanged, and the base constructor receives 0 and the page size.
 */
package com.velravik.sdk.platform.request.message.v4;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 分页查询单个设备的推送消息(v4)：创建时间在start_time与end_time之间(0表示不限)，
 * 按创建时间从新到旧，最多page_size条
 */
public class GetPushMsgListRequest extends V4BaseRequest {

    public Body body = new Body();

    public GetPushMsgListRequest(int reqId, String deviceId, int msgType, long startTime, long endTime,
                                 int pageSize) {
        super("GetPushMsgList", reqId, 0, pageSize);
        body.device_id = deviceId;
        // msgType arrives as a raw int, not as the enum used by the v3 list request, so no null
        // default applies here.
        body.msg_type = msgType;
        body.start_time = startTime;
        body.end_time = endTime;
    }

    @Override
    public boolean verifyParameters() {
        // Requires a non-empty device id and a positive inherited page_size.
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

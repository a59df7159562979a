/*
 * Builds the SetPushMsgRead command, which marks one message as read. The body holds the device id
 * and message id given to the constructor.
 */
package com.velravik.sdk.platform.request.message.v4;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 设置单条推送消息为已读(v4)
 */
public class SetPushMsgReadRequestV4 extends V4BaseRequest {

    public Body body = new Body();

    public SetPushMsgReadRequestV4(int reqId, String deviceId, String msgId) {
        super("SetPushMsgRead", reqId);
        body.device_id = deviceId;
        body.msg_id = msgId;
    }

    @Override
    public boolean verifyParameters() {
        // Only the message id is required. An empty device id still passes.
        return !TextUtils.isEmpty(body.msg_id);
    }

    public class Body {
        public String device_id;
        public String msg_id;
    }
}

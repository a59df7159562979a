/*
 * Builds the SetDevMsgStatus request for one message id, storing the status enum as the int
 * returned by getStatus().
 */
package com.velravik.sdk.platform.request.v5.message;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.push.MsgStatus;

/**
 * 设置一条设备消息的处理状态(未接听、接听、拒绝)
 */
public class SetDevMsgStatusRequest extends V5BaseRequest {

    public Body body = new Body();

    public SetDevMsgStatusRequest(int reqId, String msgId, MsgStatus msgStatus) {
        super("SetDevMsgStatus", reqId);
        body.msg_id = msgId;
        // A null status skips this block, leaving msg_status at the int default of 0.
        if (msgStatus != null) {
            body.msg_status = msgStatus.getStatus();
        }
    }

    @Override
    public boolean verifyParameters() {
        // Only msg_id is checked. msg_status is never validated.
        return !TextUtils.isEmpty(body.msg_id);
    }

    public class Body {
        public String msg_id;
        // 0未接听 1接听 2拒绝
        public int msg_status;
    }
}

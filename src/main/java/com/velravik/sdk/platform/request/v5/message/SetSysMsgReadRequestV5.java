/*
 * Builds the SetSysMsgRead request, which carries the id of the newest system message to mark as
 * read.
 */
package com.velravik.sdk.platform.request.v5.message;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 设置系统消息已读：last_msg_id这条及比它早的系统消息都记为已读
 */
public class SetSysMsgReadRequestV5 extends V5BaseRequest {

    public Body body = new Body();

    public SetSysMsgReadRequestV5(int reqId, String lastMsgId) {
        super("SetSysMsgRead", reqId);
        body.last_msg_id = lastMsgId;
    }

    @Override
    public boolean verifyParameters() {
        // A null or zero-length id fails. The format of the id is not checked.
        return !TextUtils.isEmpty(body.last_msg_id);
    }

    public class Body {
        public String last_msg_id;
    }
}

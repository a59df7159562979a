/*
 * Holds the SetMsgPushStatus command. The raw status int is stored in the body without any
 * conversion.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.push.PushStatus;

/**
 * 开启或关闭用户的消息推送
 */
public class SetMsgPushStatusRequest extends V5BaseRequest {

    public Body body = new Body();

    /**
     * pushStatus is the value of a PushStatus: 0 close, 1 open.
     */
    public SetMsgPushStatusRequest(int reqId, int pushStatus) {
        super("SetMsgPushStatus", reqId);
        body.push_status = pushStatus;
    }

    @Override
    public boolean verifyParameters() {
        // The int is compared with the OPEN and CLOSE status values, so any other number, such as
        // 2 or -1, makes the request invalid.
        return body.push_status == PushStatus.OPEN.getStatus() || body.push_status == PushStatus.CLOSE.getStatus();
    }

    public class Body {
        // 0关闭 1开启
        public int push_status;
    }
}

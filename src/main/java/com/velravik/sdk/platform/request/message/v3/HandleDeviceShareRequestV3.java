/*
 * Builds the HandleDeviceShare command, which answers one share message for a device. It carries
 * the message id and the handle type number.
 */
package com.velravik.sdk.platform.request.message.v3;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;

/**
 * 处理设备分享消息(同意或拒绝)
 */
public class HandleDeviceShareRequestV3 extends V3BaseRequest {

    public Body body = new Body();

    public HandleDeviceShareRequestV3(int reqId, String deviceId, String msgId, HandleShareType handleType) {
        super("HandleDeviceShare", reqId);
        body.device_id = deviceId;
        body.msg_id = msgId;
        // With a null handleType, handle_type keeps its default 0, which verifyParameters rejects,
        // so a missing choice never passes the check.
        if (handleType != null) {
            body.handle_type = handleType.getNum();
        }
    }

    /**
     * The message id and a handle type (1 agree, 2 refuse) are required.
     */
    @Override
    public boolean verifyParameters() {
        // device_id takes no part in the check, so an empty device id still passes.
        return !TextUtils.isEmpty(body.msg_id) && body.handle_type != 0;
    }

    public class Body {
        public String device_id;
        public String msg_id;
        // 1同意 2拒绝
        public int handle_type;
    }
}

/*
 * Builds a SetMsgPushSwitch request on the plain base request, holding one device id and a push
 * flag; verifyParameters accepts any input.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.BaseRequest;

public class SetMsgPushSwitchRequest extends BaseRequest {
    Body body = new Body();

    class Body {
        String device_id;
        int is_push_msg;

        Body() {
        }
    }

    public SetMsgPushSwitchRequest(int cmdId, String deviceId, boolean is_push_msg) {
        super("SetMsgPushSwitch", cmdId);
        this.body.device_id = deviceId;
        // true becomes 1 and false becomes 0.
        this.body.is_push_msg = is_push_msg ? 1 : 0;
    }

    public boolean verifyParameters() {
        return true;
    }
}

/*
 * Builds a DeleteSystemMsg request carrying the message ids and a clear-all flag; verifyParameters
 * accepts any input.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DeleteSystemMsgRequestV5 extends V5BaseRequest {
    public class Body {
        int clear_all;
        List<String> msg_ids;
    }

    public Body body;

    public DeleteSystemMsgRequestV5(int cmdId, boolean clearAll, List<String> msgIds) {
        super("DeleteSystemMsg", cmdId);
        this.body = new Body();
        this.body.msg_ids = msgIds;
        // The flag travels as 1 for true and 0 for false.
        this.body.clear_all = clearAll ? 1 : 0;
    }

    public boolean verifyParameters() {
        return true;
    }
}

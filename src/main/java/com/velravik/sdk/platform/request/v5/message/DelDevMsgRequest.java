/*
 * Builds a DelDevMsg request whose body holds the given message ids as passed, with no check that
 * the list is non-null or non-empty.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class DelDevMsgRequest extends V5BaseRequest {
    public Body body;

    class Body {
        List<String> msg_ids;

        Body() {
        }
    }

    public DelDevMsgRequest(int cmdId, List<String> msgIds) {
        super("DelDevMsg", cmdId);
        this.body = new Body();
        this.body.msg_ids = msgIds;
    }
}

/*
 * Adds nothing to its parent. The constructor only forwards reqId, so the body, command name and
 * checks all come from the push-package class.
 */
package com.velravik.sdk.platform.request.v5.message;

/**
 * The same call as {@link com.velravik.sdk.platform.request.push.GetMsgPushStatusRequest}, under the
 * name v5 MessageService uses.
 */
public class GetMsgPushStatusRequest extends com.velravik.sdk.platform.request.push.GetMsgPushStatusRequest {

    public GetMsgPushStatusRequest(int reqId) {
        super(reqId);
    }
}

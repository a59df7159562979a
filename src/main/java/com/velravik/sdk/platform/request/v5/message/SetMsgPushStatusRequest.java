/*
 * Adds nothing to its parent. The constructor forwards reqId and pushStatus unchanged, and all
 * other behavior comes from the push-package class.
 */
package com.velravik.sdk.platform.request.v5.message;

/**
 * The same call as {@link com.velravik.sdk.platform.request.push.SetMsgPushStatusRequest}, under the
 * name v5 MessageService uses.
 */
public class SetMsgPushStatusRequest extends com.velravik.sdk.platform.request.push.SetMsgPushStatusRequest {

    public SetMsgPushStatusRequest(int reqId, int pushStatus) {
        super(reqId, pushStatus);
    }
}

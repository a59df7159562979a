package com.velravik.sdk.platform.response.v5.message;

/**
 * The same response as {@link com.velravik.sdk.platform.response.push.SetMsgPushStatusResponse},
 * under the name v5 MessageService uses.
 */
public class SetMsgPushStatusResponse extends com.velravik.sdk.platform.response.push.SetMsgPushStatusResponse {
}

package com.velravik.sdk.platform.response.v5.message;

/**
 * The same response as {@link com.velravik.sdk.platform.response.push.GetMsgPushStatusResponse},
 * under the name v5 MessageService uses.
 */
public class GetMsgPushStatusResponse extends com.velravik.sdk.platform.response.push.GetMsgPushStatusResponse {
}

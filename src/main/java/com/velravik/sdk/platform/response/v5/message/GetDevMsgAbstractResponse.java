/*
 * Holds one summary per device with its unread count and newest message, and MsgInfo adds nothing
 * to GetDevMsgListResponse.Body, so a field added there shows up here too.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 设备消息摘要：每个设备一项
 */
public class GetDevMsgAbstractResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public int unread_count;
        // 该设备最新一条消息
        public MsgInfo last_msg;
    }

    /**
     * 摘要中的消息，与消息列表中的一条消息相同
     */
    public static class MsgInfo extends GetDevMsgListResponse.Body {
    }
}

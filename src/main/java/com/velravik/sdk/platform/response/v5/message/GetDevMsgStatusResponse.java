/*
 * Holds the handling state of a device's newest message, and msg_id is a String here, unlike the
 * long in the message list.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 设备最新一条消息的处理状态
 */
public class GetDevMsgStatusResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String device_id;
        public String msg_id;
        // 0未接听 1接听 2拒绝
        public int msg_status;
    }
}

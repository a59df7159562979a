/*
 * Holds the user's push status reply as one Body with an int push_status flag.
 */
package com.velravik.sdk.platform.response.push;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 用户的消息推送状态
 */
public class GetMsgPushStatusResponse extends BaseResponse {

    public Body body;

    public static class Body {
        // 0关闭 1开启
        public int push_status;
    }
}

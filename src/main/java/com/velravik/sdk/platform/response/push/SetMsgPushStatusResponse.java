/*
 * Holds the push status in effect after a set call, as a 0 or 1 int.
 */
package com.velravik.sdk.platform.response.push;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 开启或关闭消息推送：返回设置后的状态
 */
public class SetMsgPushStatusResponse extends BaseResponse {

    public Body body;

    public static class Body {
        // 0关闭 1开启
        public int push_status;
    }
}

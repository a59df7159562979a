/*
 * Holds one device's push switch, and GetWechatMsgPushSwitchResponse extends this type, so both
 * switches share this body.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 设备的APP消息推送开关
 */
public class GetMsgPushSwitchResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public String device_id;
        // 1开 0关
        public int is_push_msg;
    }
}

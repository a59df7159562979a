/*
 * Holds the v4 push message list, reusing the v5 device message Body fields and adding msg_status
 * and read_flag to each entry.
 */
package com.velravik.sdk.platform.response.message.v4;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;

import java.util.List;

/**
 * 推送消息列表(v4)
 */
public class GetPushMsgListResponse extends BaseResponse {

    /**
     * Each entry is this subclass, so both the inherited and the added fields are read.
     */
    public List<Body> body;

    /**
     * 一条推送消息：设备消息的各字段，另有处理状态和已读标记
     */
    public static class Body extends GetDevMsgListResponse.Body {
        // 见constant.push.MsgStatus
        public int msg_status;
        // 非0表示已读
        public int read_flag;
    }
}

/*
 * Holds one system message summary: the unread count and the newest message, typed as a list entry
 * Body.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 系统消息摘要
 */
public class GetSysMsgAbstractResponseV5 extends BaseResponse {

    public Body body;

    public static class Body {
        public int unread_count;
        // 最新一条系统消息
        public GetSysMsgListResponseV5.Body last_msg;
    }
}

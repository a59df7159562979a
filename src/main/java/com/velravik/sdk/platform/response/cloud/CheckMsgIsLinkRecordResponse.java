/*
 * body is a list pairing each msg_id with an int is_link, so one response can answer for several
 * messages.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * 查询消息是否关联云录像
 */
public class CheckMsgIsLinkRecordResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String msg_id;
        public int is_link;
    }
}

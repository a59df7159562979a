/*
 * Holds a single body whose total counts the system messages that the call removed.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 删除系统消息
 */
public class DeleteSystemMsgResponseV5 extends BaseResponse {

    public Body body;

    public static class Body {
        // 删除的条数
        public int total;
    }
}

/*
 * Reads the message id and status from the reply body when there is one. The constructor passes
 * the reply to the base class and then runs createBy.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgStatusResponse;

/**
 * 设备最新一条消息的处理状态
 */
public class GetDevMsgStatusResult extends PlatformApiResult<GetDevMsgStatusResponse> {

    private String msgId;
    private MsgStatus msgStatus;

    public GetDevMsgStatusResult(GetDevMsgStatusResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDevMsgStatusResponse response) {
        if (response.body != null) {
            msgId = response.body.msg_id;
            // The raw msg_status is mapped to a MsgStatus through MsgStatus.getMsgStatus.
            msgStatus = MsgStatus.getMsgStatus(response.body.msg_status);
        }
    }

    /**
     * Null when the reply had no body, the same as the status.
     */
    public String getMsgId() {
        return msgId;
    }

    /**
     * Null when the reply had no body.
     */
    public MsgStatus getMsgStatus() {
        return msgStatus;
    }
}

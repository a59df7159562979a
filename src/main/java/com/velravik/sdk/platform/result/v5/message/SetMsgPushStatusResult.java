/*
 * Reads the push state the server reports after push was switched on or off, converting its raw
 * push_status code to a PushStatus at construction.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.response.v5.message.SetMsgPushStatusResponse;

/**
 * 开启或关闭消息推送的结果：设置后的状态
 */
public class SetMsgPushStatusResult extends PlatformApiResult<SetMsgPushStatusResponse> {

    private PushStatus pushStatus;

    public SetMsgPushStatusResult(SetMsgPushStatusResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetMsgPushStatusResponse response) {
        if (response.body != null) {
            // Set only when a body exists; the mapping is the same one GetMsgPushStatusResult
            // uses, so both results expose the same type.
            pushStatus = PushStatus.getPushStatus(response.body.push_status);
        }
    }

    /**
     * Null when the reply had no body.
     */
    public PushStatus getPushStatus() {
        return pushStatus;
    }
}

/*
 * Converts the body's push_status value to a PushStatus through PushStatus.getPushStatus while the
 * object is being constructed.
 */
package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.response.push.GetMsgPushStatusResponse;

/**
 * 用户的消息推送状态
 */
public class GetMsgPushStatusResult extends PlatformApiResult<GetMsgPushStatusResponse> {

    private PushStatus pushStatus;

    public GetMsgPushStatusResult(GetMsgPushStatusResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetMsgPushStatusResponse response) {
        // The response itself is dereferenced without a check, so it must not be null; only the
        // body may be absent.
        if (response.body != null) {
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

/*
 * Builds the GetMsgPushStatus command. It has no body, so verifyParameters always returns true.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取用户的消息推送状态
 */
public class GetMsgPushStatusRequest extends V5BaseRequest {

    public GetMsgPushStatusRequest(int reqId) {
        super("GetMsgPushStatus", reqId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}

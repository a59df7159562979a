/*
 * Builds the GetSysMsgAbstract request. It needs nothing beyond reqId, so verifyParameters always
 * returns true.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取系统消息摘要(最新一条系统消息及未读数)
 */
public class GetSysMsgAbstractRequestV5 extends V5BaseRequest {

    public GetSysMsgAbstractRequestV5(int reqId) {
        super("GetSysMsgAbstract", reqId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}

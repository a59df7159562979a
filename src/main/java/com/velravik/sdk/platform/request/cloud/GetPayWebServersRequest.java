/*
 * Builds the V3 GetPayWebServers request for a request id, with no body; its parameter check
 * accepts every instance.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 获取支付服务器.
 */
public class GetPayWebServersRequest extends V3BaseRequest {

    public GetPayWebServersRequest(int reqId) {
        super("GetPayWebServers", reqId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}

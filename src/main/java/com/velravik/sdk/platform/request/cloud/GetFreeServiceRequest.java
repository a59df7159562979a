/*
 * Builds the V3 GetFreeService request for a request id; it carries no body and verifyParameters
 * always returns true.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 查询免费服务信息
 */

public class GetFreeServiceRequest extends V3BaseRequest {
    public GetFreeServiceRequest(int reqId) {
        super("GetFreeService", reqId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }


}

/*
 * Adds no fields; the operation name and the caller's request id go to V5BaseRequest.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 查询当前用户免费云服务的领取状态
 */
public class GetFreeServiceStateRequest extends V5BaseRequest {

    public GetFreeServiceStateRequest(int requestId) {
        super("GetFreeServiceState", requestId);
    }
}

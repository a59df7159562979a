/*
 * Adds no fields of its own; only the operation name and the caller's request id are passed up.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取订阅支付所用的客户端令牌
 */
public class ClientTokenRequest extends V5BaseRequest {

    public ClientTokenRequest(int requestId) {
        super("GetClientToken", requestId);
    }
}

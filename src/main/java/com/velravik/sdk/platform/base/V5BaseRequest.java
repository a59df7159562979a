/*
 * Passes cmd and request_id up to BaseRequest and accepts any parameters, since verifyParameters
 * always returns true.
 */
package com.velravik.sdk.platform.base;

/**
 * API5请求的公共基类, 用户身份由URL中的client_id与token携带.
 */
public abstract class V5BaseRequest extends BaseRequest {

    public V5BaseRequest(String cmd, int request_id) {
        super(cmd, request_id);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}

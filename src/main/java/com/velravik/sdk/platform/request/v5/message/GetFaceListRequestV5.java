/*
 * Builds the HQfrsGetFaceList request, which has no body, so verifyParameters always passes.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取人脸用户列表
 */
public class GetFaceListRequestV5 extends V5BaseRequest {

    public GetFaceListRequestV5(int reqId) {
        super("HQfrsGetFaceList", reqId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}

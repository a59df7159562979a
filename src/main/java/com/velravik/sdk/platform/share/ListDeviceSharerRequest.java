/*
 * Builds the ListDeviceSharerV3 request, which needs no parameters and sends an empty body.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 获取我分享过设备的用户列表
 */
public class ListDeviceSharerRequest extends V3BaseRequest {

    public ListDeviceSharerRequest(int reqId) {
        super("ListDeviceSharerV3", reqId);
        body = new Body();
    }

    @Override
    public boolean verifyParameters() {
        // True unless body was set to null after construction.
        return body != null;
    }

    public Body body;

    public static class Body {
    }
}

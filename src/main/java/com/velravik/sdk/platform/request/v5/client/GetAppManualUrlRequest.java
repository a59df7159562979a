/*
 * Builds the GetAppManualUrl command with one extension type and request id 0. Any extension type
 * passes, since verifyParameters always returns true.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取软件说明书地址
 */
public class GetAppManualUrlRequest extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public int extension_type;
    }

    public GetAppManualUrlRequest(int extensionType) {
        super("GetAppManualUrl", 0);
        body.extension_type = extensionType;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}

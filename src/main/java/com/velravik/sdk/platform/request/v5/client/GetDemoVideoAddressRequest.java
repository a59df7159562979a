/*
 * Builds the GetDemoVideoAddress command with request id 0 and two int fields, os type and
 * language.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取演示视频地址
 */
public class GetDemoVideoAddressRequest extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public int os_type;
        public int language;
    }

    public GetDemoVideoAddressRequest(int osType, int language) {
        super("GetDemoVideoAddress", 0);
        body.os_type = osType;
        body.language = language;
    }

    @Override
    public boolean verifyParameters() {
        // No value is rejected. Both ints are sent as given, including 0.
        return true;
    }
}

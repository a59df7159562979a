/*
 * Builds the UserSetSign command, which carries one signature string.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 设置用户签名
 */
public class UserSetSignRequest extends V3BaseRequest {

    public UserSetSignRequest(int appId, String sign) {
        super("UserSetSign", appId);
        body = new Body();
        body.sign = sign;
    }

    @Override
    public boolean verifyParameters() {
        // The signature is not checked, unlike in the alias and photo requests, so null or empty
        // still passes.
        return body != null;
    }

    public Body body;

    public static class Body {
        // 签名
        public String sign;
    }
}

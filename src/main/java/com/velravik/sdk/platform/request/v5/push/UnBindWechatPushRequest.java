/*
 * Builds the request with the command name UnbindWechatPush for one device id.
 */
package com.velravik.sdk.platform.request.v5.push;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 解绑微信推送
 */
public class UnBindWechatPushRequest extends V5BaseRequest {

    public Body body = new Body();

    public UnBindWechatPushRequest(int reqId, String deviceId) {
        super("UnbindWechatPush", reqId);
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Fails only when device_id is null or zero-length.
        return !TextUtils.isEmpty(body.device_id);
    }

    public class Body {
        public String device_id;
    }
}

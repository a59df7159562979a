/*
 * Builds the CheckBindWechatPush request for one device id.
 */
package com.velravik.sdk.platform.request.v5.push;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 检查是否绑定微信推送，并取绑定的微信昵称
 */
public class CheckBindWechatPushRequest extends V5BaseRequest {

    public Body body = new Body();

    public CheckBindWechatPushRequest(int reqId, String deviceId) {
        super("CheckBindWechatPush", reqId);
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Returns false only when device_id is null or zero-length, as tested by
        // TextUtils.isEmpty.
        return !TextUtils.isEmpty(body.device_id);
    }

    public class Body {
        public String device_id;
    }
}

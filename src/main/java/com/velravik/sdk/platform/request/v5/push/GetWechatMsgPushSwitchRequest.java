/*
 * Builds the GetWechatMsgPushSwitch request for one device id.
 */
package com.velravik.sdk.platform.request.v5.push;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取设备的微信消息推送开关
 */
public class GetWechatMsgPushSwitchRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetWechatMsgPushSwitchRequest(int reqId, String deviceId) {
        super("GetWechatMsgPushSwitch", reqId);
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Fails only when device_id is null or zero-length. No other field exists in body to
        // validate.
        return !TextUtils.isEmpty(body.device_id);
    }

    public class Body {
        public String device_id;
    }
}

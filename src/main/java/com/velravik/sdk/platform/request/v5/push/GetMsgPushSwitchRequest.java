/*
 * Builds the GetMsgPushSwitch request for one device id.
 */
package com.velravik.sdk.platform.request.v5.push;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取设备的APP消息推送开关
 */
public class GetMsgPushSwitchRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetMsgPushSwitchRequest(int reqId, String deviceId) {
        super("GetMsgPushSwitch", reqId);
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Returns false only when device_id is null or zero-length. Body has no other field to
        // check.
        return !TextUtils.isEmpty(body.device_id);
    }

    public class Body {
        public String device_id;
    }
}

/*
 * Builds the GetDevMsgStatus request, which carries only a device id.
 */
package com.velravik.sdk.platform.request.v5.message;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取设备最新一条消息的处理状态
 */
public class GetDevMsgStatusRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetDevMsgStatusRequest(int reqId, String deviceId) {
        super("GetDevMsgStatus", reqId);
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Both a null and a zero-length device id fail, through TextUtils.isEmpty.
        return !TextUtils.isEmpty(body.device_id);
    }

    public class Body {
        public String device_id;
    }
}

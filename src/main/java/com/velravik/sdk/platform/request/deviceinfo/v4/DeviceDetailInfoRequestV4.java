/*
 * Requests detail information for one device through the v4 call DeviceDetailInfoV4; a null or
 * empty device id fails verification.
 */
package com.velravik.sdk.platform.request.deviceinfo.v4;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

/**
 * 获取设备的详细信息(v4)
 */
public class DeviceDetailInfoRequestV4 extends V4BaseRequest {

    public DeviceDetailInfoRequestV4(int reqId, String deviceId) {
        super("DeviceDetailInfoV4", reqId);
        body = new Body();
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        return body != null
                && !TextUtils.isEmpty(body.device_id);
    }

    /**
     * Set in the constructor, so the null check in verifyParameters matters only if the field is
     * cleared later.
     */
    public Body body;

    public static class Body {
        // 设备ID
        public String device_id;
    }
}

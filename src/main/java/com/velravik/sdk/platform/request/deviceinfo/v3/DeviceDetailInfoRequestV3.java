/*
 * Requests detail information for one device through DeviceDetailInfoV3; the constructor creates
 * the body, and only a non-empty device id passes verification.
 */
package com.velravik.sdk.platform.request.deviceinfo.v3;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 获取设备的详细信息(v3)
 */
public class DeviceDetailInfoRequestV3 extends V3BaseRequest {

    public DeviceDetailInfoRequestV3(int reqId, String deviceId) {
        super("DeviceDetailInfoV3", reqId);
        body = new Body();
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        return body != null
                && !TextUtils.isEmpty(body.device_id);
    }

    /**
     * Assigned in the constructor, so it is non-null once construction ends.
     */
    public Body body;

    public static class Body {
        // 设备ID
        public String device_id;
    }
}

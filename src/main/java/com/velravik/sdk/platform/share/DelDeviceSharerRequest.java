/*
 * Builds the DelDeviceSharerV3 request that removes every user a device is shared with, given only
 * the device id.
 */
package com.velravik.sdk.platform.share;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 删除设备的全部分享对象
 */
public class DelDeviceSharerRequest extends V3BaseRequest {

    public DelDeviceSharerRequest(int reqId, String deviceId) {
        super("DelDeviceSharerV3", reqId);
        body = new Body();
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Returns false for a null body or a null or empty device_id.
        return body != null
                && !TextUtils.isEmpty(body.device_id);
    }

    public Body body;

    public static class Body {
        // 设备ID
        public String device_id;
    }
}

/*
 * Requests the panorama image address of one device through GetDevicePanorama, with the device id
 * as the only input.
 */
package com.velravik.sdk.platform.request.iotdevice;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取设备全景图地址
 */
public class GetDevicePanoramaRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetDevicePanoramaRequest(int requestId, String deviceId) {
        super("GetDevicePanorama", requestId);
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // A null or empty device id makes verification fail.
        return !TextUtils.isEmpty(body.device_id);
    }

    public static class Body {
        public String device_id;
    }
}

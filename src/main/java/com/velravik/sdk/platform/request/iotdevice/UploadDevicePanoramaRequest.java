/*
 * Builds the UploadDevicePanorama command. Its body records a device id together with an image url
 * and that image's md5, as passed in.
 */
package com.velravik.sdk.platform.request.iotdevice;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 记录已上传的设备全景图的地址与md5
 */
public class UploadDevicePanoramaRequest extends V5BaseRequest {

    public Body body = new Body();

    public UploadDevicePanoramaRequest(int requestId, String deviceId, String panoramaMd5, String panoramaUrl) {
        super("UploadDevicePanorama", requestId);
        body.device_id = deviceId;
        body.md5 = panoramaMd5;
        body.image_url = panoramaUrl;
    }

    @Override
    public boolean verifyParameters() {
        // Both the device id and the url must be non-empty. The md5 is not checked, so a null md5
        // still passes.
        return !TextUtils.isEmpty(body.device_id) && !TextUtils.isEmpty(body.image_url);
    }

    public static class Body {
        public String device_id;
        public String md5;
        public String image_url;
    }
}

/*
 * Holds the reply after a panorama is recorded, with the image_url that embeds its md5.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 记录设备全景图后的地址，地址中带 md5=<md5>
 */
public class UploadDevicePanoramaResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String device_id;
        public String image_url;
    }
}

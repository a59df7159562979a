/*
 * Holds one device's panorama image url, with the md5 embedded in the url string rather than a
 * separate field.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * 设备全景图地址，地址中带 md5=<32位md5>
 */
public class GetDevicePanoramaResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String device_id;
        public String url;
    }
}

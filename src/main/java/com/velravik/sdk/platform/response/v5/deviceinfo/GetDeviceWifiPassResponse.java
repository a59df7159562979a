/*
 * Holds one entry per device, each pairing device_id with the Wi-Fi network name and password as
 * plain strings.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Wi-Fi name and password of each device.
 */
public class GetDeviceWifiPassResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public String wifi_ssid;
        public String wifi_pwd;
    }
}

/*
 * Copies the Wi-Fi reply into one DeviceWifiInfo per body entry, in server order. The constructor
 * passes the reply to the base class and then runs createBy, which starts a new list on every
 * call, so a second call replaces the list rather than adding to it.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceWifiPassResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi name and password of each device.
 */
public class GetDeviceWifiResult extends PlatformApiResult<GetDeviceWifiPassResponse> {

    public static class DeviceWifiInfo {
        String deviceId;
        String ssid;
        String password;

        public String getDeviceId() {
            return deviceId;
        }

        public String getSsid() {
            return ssid;
        }

        public String getPassword() {
            return password;
        }
    }

    /**
     * Once createBy has run, this is empty rather than null when the reply has no body.
     */
    private List<DeviceWifiInfo> wifiInfos;

    public GetDeviceWifiResult(GetDeviceWifiPassResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceWifiPassResponse response) {
        wifiInfos = new ArrayList<>();
        if (response.body != null) {
            for (GetDeviceWifiPassResponse.Body body : response.body) {
                DeviceWifiInfo info = new DeviceWifiInfo();
                info.deviceId = body.device_id;
                info.ssid = body.wifi_ssid;
                // The password is stored exactly as it came in wifi_pwd.
                info.password = body.wifi_pwd;
                wifiInfos.add(info);
            }
        }
    }

    public List<DeviceWifiInfo> getWifiInfos() {
        return wifiInfos;
    }
}

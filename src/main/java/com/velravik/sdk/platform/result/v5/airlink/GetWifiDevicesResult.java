/*
 * Turns the reply's body list into WifiDevice pairs of device id and IP address, in the order the
 * server sent them; callers read the list through getDevices.
 */
package com.velravik.sdk.platform.result.v5.airlink;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.airlink.GetWifiDevicesResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 连在目标Wi-Fi上的设备
 */
public class GetWifiDevicesResult extends PlatformApiResult<GetWifiDevicesResponse> {
    /**
     * Never null after construction: an empty list when the reply has no body.
     */
    private List<WifiDevice> devices;

    public GetWifiDevicesResult(GetWifiDevicesResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetWifiDevicesResponse response) {
        devices = new ArrayList<>();
        if (response.body != null) {
            for (GetWifiDevicesResponse.Body body : response.body) {
                // One WifiDevice per body entry; nothing is filtered or merged, so a device listed
                // twice appears twice.
                devices.add(new WifiDevice(body.device_id, body.ip_addr));
            }
        }
    }

    /**
     * Returns the field itself, not a copy, so changes made by a caller show in later calls.
     */
    public List<WifiDevice> getDevices() {
        return devices;
    }

    /**
     * Fields are set only by the constructor and have no setters.
     */
    public static class WifiDevice implements Serializable {
        private String deviceId;
        private String ipAddr;

        public WifiDevice(String deviceId, String ipAddr) {
            this.deviceId = deviceId;
            this.ipAddr = ipAddr;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getIpAddr() {
            return ipAddr;
        }
    }
}

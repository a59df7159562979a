/*
 * Turns each body entry into a DeviceConfig of device id and config text, keeping the server's
 * order; the list is empty, not null, when there is no body.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceConfigResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The config text saved on the platform for each device.
 */
public class GetDeviceConfigResult extends PlatformApiResult<GetDeviceConfigResponse> {

    /**
     * One device's config text. Also used by GetPrivateDeviceConfigResult.
     */
    public static class DeviceConfig {
        /**
         * Public fields named like the body fields, read directly since the class has no getters.
         */
        public String device_id;
        public String content;

        public DeviceConfig(String device_id, String content) {
            this.device_id = device_id;
            this.content = content;
        }
    }

    private List<DeviceConfig> deviceConfigs;

    public GetDeviceConfigResult(GetDeviceConfigResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceConfigResponse response) {
        deviceConfigs = new ArrayList<>();
        if (response.body != null) {
            for (GetDeviceConfigResponse.Body body : response.body) {
                // One DeviceConfig per entry; a device listed twice appears twice.
                deviceConfigs.add(new DeviceConfig(body.device_id, body.content));
            }
        }
    }

    public List<DeviceConfig> getDeviceConfigs() {
        return deviceConfigs;
    }
}

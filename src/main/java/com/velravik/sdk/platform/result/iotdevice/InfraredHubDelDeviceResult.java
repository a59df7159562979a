/*
 * Reads the hub id and sub-device id from an InfraredHubDelDeviceResponse body when createBy is
 * called. The constructor itself only passes the response up.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubDelDeviceResponse;

/**
 * 删除红外子设备的结果
 */
public class InfraredHubDelDeviceResult extends PlatformApiResult<InfraredHubDelDeviceResponse> {
    private String hubDeviceId;
    private String subDeviceId;

    public InfraredHubDelDeviceResult(InfraredHubDelDeviceResponse response) {
        super(response);
    }

    @Override
    public void createBy(InfraredHubDelDeviceResponse response) {
        // A missing response or body returns early, so both getters then return null instead of an
        // exception being thrown.
        if (response == null || response.body == null) {
            return;
        }
        hubDeviceId = response.body.hub_id;
        subDeviceId = response.body.sub_device_id;
    }

    public String getHubDeviceId() {
        return hubDeviceId;
    }

    public String getSubDeviceId() {
        return subDeviceId;
    }
}

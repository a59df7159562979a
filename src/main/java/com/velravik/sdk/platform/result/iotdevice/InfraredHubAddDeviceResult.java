/*
 * Extracts the hub id and the sub-device id from an InfraredHubAddDeviceResponse body when
 * createBy runs.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubAddDeviceResponse;

/**
 * 向红外网关添加子设备的结果
 */
public class InfraredHubAddDeviceResult extends PlatformApiResult<InfraredHubAddDeviceResponse> {
    /**
     * Filled from the body's hub_id field. Stays null until createBy sees a non-null response with
     * a body.
     */
    private String hubDeviceId;
    private String subDeviceId;

    public InfraredHubAddDeviceResult(InfraredHubAddDeviceResponse response) {
        super(response);
    }

    @Override
    public void createBy(InfraredHubAddDeviceResponse response) {
        // If either the response or the body is null, both ids stay unset and no exception is
        // thrown.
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

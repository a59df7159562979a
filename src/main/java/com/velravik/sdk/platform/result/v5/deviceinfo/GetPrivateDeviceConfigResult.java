/*
 * Builds the account's private config for each device, reusing GetDeviceConfigResult's
 * DeviceConfig type so both config results share one entry type. createBy makes a new list on each
 * call and adds one DeviceConfig per body entry, built from its device id and content, in server
 * order.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetPrivateDeviceConfigResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's private config text for each device.
 */
public class GetPrivateDeviceConfigResult extends PlatformApiResult<GetPrivateDeviceConfigResponse> {
    private List<GetDeviceConfigResult.DeviceConfig> deviceConfigs;

    public GetPrivateDeviceConfigResult(GetPrivateDeviceConfigResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetPrivateDeviceConfigResponse response) {
        // A reply with no body gives an empty list rather than null.
        deviceConfigs = new ArrayList<>();
        if (response.body != null) {
            for (GetPrivateDeviceConfigResponse.Body body : response.body) {
                deviceConfigs.add(new GetDeviceConfigResult.DeviceConfig(body.device_id, body.content));
            }
        }
    }

    public List<GetDeviceConfigResult.DeviceConfig> getDeviceConfigs() {
        return deviceConfigs;
    }
}

/*
 * Reuses the v5 GetDeviceCmd request unchanged except for verification, which here also rejects an
 * empty id list.
 */
package com.velravik.sdk.platform.request.iotdevice;

import java.util.List;

/**
 * 获取设备支持的指令及产品配置: the same GetDeviceCmd call as
 * {@link com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceCmdRequest}, which here also needs at least
 * one device id.
 */
public class GetDeviceCmdRequest extends com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceCmdRequest {

    public GetDeviceCmdRequest(int requestId, List<String> deviceIds) {
        super(requestId, deviceIds);
    }

    @Override
    public boolean verifyParameters() {
        // The emptiness check runs only after the parent check returns true.
        return super.verifyParameters() && !body.device_ids.isEmpty();
    }
}

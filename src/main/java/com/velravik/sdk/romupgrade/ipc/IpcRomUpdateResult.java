/*
 * Reads the addressed device's id out of an IpcRomUpdate reply.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * 升级指令的下发结果; success() 为 true 表示指令已发给设备
 */
public class IpcRomUpdateResult extends PlatformApiResult<IpcRomUpdateResponse> {
    private String deviceId;

    public IpcRomUpdateResult(IpcRomUpdateResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(IpcRomUpdateResponse response) {
        // Without a body, the id stays null, and getDeviceId then returns null.
        if (response.body != null) {
            deviceId = response.body.device_id;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }
}

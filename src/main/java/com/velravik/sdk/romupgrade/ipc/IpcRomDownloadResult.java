/*
 * Reads the addressed device's id out of an IpcRomDownload reply.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * 下载指令的下发结果; success() 为 true 表示指令已发给设备
 */
public class IpcRomDownloadResult extends PlatformApiResult<IpcRomDownloadResponse> {
    private String deviceId;

    public IpcRomDownloadResult(IpcRomDownloadResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(IpcRomDownloadResponse response) {
        // Without a body, deviceId stays null, and getDeviceId returns null for that reply.
        if (response.body != null) {
            deviceId = response.body.device_id;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }
}

/*
 * Turns an update response into the device id and two flags telling whether each update order was
 * accepted.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.PlatformApiResult;

/**
 * 固件升级返回结果
 */
public class IoTRomUpdateResult extends PlatformApiResult<IoTRomUpdateResponse> {
    private String deviceId;
    private boolean sendRomUpdateStatus;
    private boolean sendWifiUpdateStatus;

    public IoTRomUpdateResult(IoTRomUpdateResponse response) {
        super(response);
        // createBy runs during construction, so response.body must be non-null or construction
        // fails with a NullPointerException.
        createBy(response);
    }

    @Override
    public void createBy(IoTRomUpdateResponse response) {
        deviceId = response.body.device_id;
        // 0 表示成功
        sendWifiUpdateStatus = response.body.update_wfi_result == 0;
        sendRomUpdateStatus = response.body.update_rom_result == 0;
    }

    /**
     * 获取设备ID
     *
     * @return 设备号
     */
    public String getDeviceId() {
        return deviceId;
    }

    public boolean getRomUpdateSendStatus() {
        return sendRomUpdateStatus;
    }

    public boolean getWifiUpdateSendStatus() {
        return sendWifiUpdateStatus;
    }
}

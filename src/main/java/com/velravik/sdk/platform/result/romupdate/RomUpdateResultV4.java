/*
 * Reduces a RomUpdateResponseV4 body to a device id and two booleans, one for each result code,
 * during construction.
 */
package com.velravik.sdk.platform.result.romupdate;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.romupdate.RomUpdateResponseV4;

/**
 * 固件升级指令的下发结果
 */
public class RomUpdateResultV4 extends PlatformApiResult<RomUpdateResponseV4> {
    private String deviceId;
    /**
     * False both for a nonzero code and when no body arrived, so the two cases look the same.
     */
    private boolean sendWifiUpdateStatus;
    private boolean sendRomUpdateStatus;

    public RomUpdateResultV4(RomUpdateResponseV4 response) {
        super(response);
        createBy(response);
    }

    /**
     * A status is true only when its result code is 0.
     */
    @Override
    public void createBy(RomUpdateResponseV4 response) {
        // The response must be non-null; only its body is checked.
        if (response.body != null) {
            deviceId = response.body.device_id;
            // For example, update_wifi_result 0 gives true, while 1 or -1 gives false.
            sendWifiUpdateStatus = response.body.update_wifi_result == 0;
            sendRomUpdateStatus = response.body.update_rom_result == 0;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean getWifiUpdateSendStatus() {
        return sendWifiUpdateStatus;
    }

    public boolean getRomUpdateSendStatus() {
        return sendRomUpdateStatus;
    }
}

/*
 * Reply to an IoT firmware update, with the device id and separate result codes for the Wi-Fi
 * module and the device firmware.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.BaseResponse;

public class IoTRomUpdateResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String device_id;
        // 0 表示升级指令已发出
        public int update_wfi_result;
        public int update_rom_result;
    }
}

/*
 * Reply to IotRomCheck with one Body per device. Each Body holds device and Wi-Fi module firmware
 * status and versions, which IoTRomCheckResult reads.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class IoTRomCheckResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        // RomStatus的值
        public int rom_status;
        public String cur_rom_ver;
        public String new_rom_ver;
        /**
         * Same kind of value as rom_status; IoTRomCheckResult also passes it through
         * RomStatus.getStatus.
         */
        public int wifi_rom_status;
        public String cur_wifi_rom_ver;
        public String new_wifi_rom_ver;
        public String change_log;
    }
}

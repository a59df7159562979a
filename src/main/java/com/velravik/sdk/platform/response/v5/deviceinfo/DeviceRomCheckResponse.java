/*
 * Holds one firmware check result per device, and each entry pairs the current version with the
 * one offered.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Firmware version of each device and the newer version, if any.
 */
public class DeviceRomCheckResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public String rom_version;
        public String new_rom_version;
        /**
         * need_update is a boolean, while both versions are plain strings that are never compared
         * here.
         */
        public boolean need_update;
        public String update_desc;
    }
}

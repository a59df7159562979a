/*
 * Request that asks the platform to update a device's Wi-Fi firmware, its main firmware, or both,
 * under the command name "RomUpdate".
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 固件升级po
 */
public class IoTRomUpdateRequest extends V5BaseRequest {
    public Body body;

    public class Body {
        public String device_id;
        public int update_wifi;
        public String wifi_rom_version;
        public int update_rom;
        public String rom_version;
    }

    public IoTRomUpdateRequest(int requestId, String device_id,
                               boolean needUpdateWifiVersion, String wifi_rom_version,
                               boolean needUpdateDeviceVersion, String device_rom_version) {
        // The command name and request id go to the base request. The fields below form the
        // payload.
        super("RomUpdate", requestId);
        body = new Body();
        body.device_id = device_id;
        // Flags are sent as 1 or 0. For example, true becomes 1.
        body.update_wifi = needUpdateWifiVersion ? 1 : 0;
        // A null version is replaced by an empty string, so the field is never null.
        body.wifi_rom_version = wifi_rom_version == null ? "" : wifi_rom_version;
        body.update_rom = needUpdateDeviceVersion ? 1 : 0;
        body.rom_version = device_rom_version == null ? "" : device_rom_version;
    }

    @Override
    public boolean verifyParameters() {
        // No checks are made; every parameter combination passes.
        return true;
    }
}

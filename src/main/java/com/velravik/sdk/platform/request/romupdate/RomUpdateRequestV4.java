/*
 * Builds a RomUpdateService request for one device, and records at construction whether the
 * arguments were usable so that verifyParameters can report it later.
 */
package com.velravik.sdk.platform.request.romupdate;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class RomUpdateRequestV4 extends V4BaseRequest {
    public Body body;
    private boolean verifyResult;

    public RomUpdateRequestV4(int cmdId, String deviceId, boolean updateWifi, String wifiRomVersion, boolean updateRom, String romVersion) {
        super("RomUpdateService", cmdId);
        body = new Body();
        this.verifyResult = true;
        // Since && binds before ||, this fails when deviceId is empty or when both versions are
        // empty; e.g. id "d1" with wifi version "" and ROM version "2.0" still passes.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(wifiRomVersion) && TextUtils.isEmpty(romVersion)) {
            this.verifyResult = false;
        }
        this.body.device_id = deviceId;
        // Booleans go into the body as 1 or 0.
        this.body.update_wifi = updateWifi ? 1 : 0;
        // A null version is sent as an empty string.
        this.body.wifi_rom_version = wifiRomVersion == null ? "" : wifiRomVersion;
        this.body.update_rom = updateRom ? 1 : 0;
        this.body.rom_version = romVersion == null ? "" : romVersion;
    }

    public boolean verifyParameters() {
        return this.verifyResult;
    }

    public class Body {
        String device_id;
        String rom_version;
        int update_rom;
        int update_wifi;
        String wifi_rom_version;

        public Body() {
        }
    }
}

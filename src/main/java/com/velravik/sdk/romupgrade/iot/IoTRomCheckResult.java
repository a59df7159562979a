/*
 * Turns an IotRomCheck reply into one RomCheckEntity per device, keeping the reply's order. The
 * constructor hands the reply to PlatformApiResult and then calls createBy. createBy starts a new
 * list each time, so calling it again replaces the earlier entities. getRomCheckEntities returns
 * that list itself, not a copy.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品固件检测结果, 每台设备一条(设备固件与Wi-Fi模组固件)
 */
public class IoTRomCheckResult extends PlatformApiResult<IoTRomCheckResponse> {
    private List<RomCheckEntity> romCheckEntities;

    public IoTRomCheckResult(IoTRomCheckResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(IoTRomCheckResponse response) {
        romCheckEntities = new ArrayList<>();
        // A missing body leaves an empty list rather than null.
        if (response.body != null) {
            for (IoTRomCheckResponse.Body body : response.body) {
                RomCheckEntity entity = new RomCheckEntity();
                entity.deviceId = body.device_id;
                entity.romStatus = RomStatus.getStatus(body.rom_status);
                entity.curRomVersion = body.cur_rom_ver;
                entity.newRomVersion = body.new_rom_ver;
                // Both status ints go through RomStatus.getStatus. downloadUrl and romMd5 are not
                // part of this reply and stay null.
                entity.wifiRomStatus = RomStatus.getStatus(body.wifi_rom_status);
                entity.curWifiRomVersion = body.cur_wifi_rom_ver;
                entity.newWifiRomVersion = body.new_wifi_rom_ver;
                entity.changeLog = body.change_log;
                romCheckEntities.add(entity);
            }
        }
    }

    public List<RomCheckEntity> getRomCheckEntities() {
        return romCheckEntities;
    }
}

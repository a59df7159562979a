/*
 * Turns a RomCheck reply into one RomCheckEntity per device, in the reply's order. The constructor
 * passes the reply to PlatformApiResult and then calls createBy. createBy fills the list through
 * the static toEntities. IpcRomCheckResult also calls toEntities, because its reply has the same
 * Body. The list is built once, and getRomCheckEntities hands it out without copying, so all
 * callers share it.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.romupgrade.RomStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 固件版本检测结果, 每台设备一条
 */
public class RomCheckResult extends PlatformApiResult<RomCheckResponse> {
    private List<RomCheckEntity> romCheckEntities;

    public RomCheckResult(RomCheckResponse response) {
        super(response);
        // createBy runs after super returns and after this class's field initializers, so the list
        // it sets is the one that stays.
        createBy(response);
    }

    @Override
    public void createBy(RomCheckResponse response) {
        romCheckEntities = toEntities(response);
    }

    /**
     * 每台设备一条; IpcRomCheck的应答与此相同
     */
    public static List<RomCheckEntity> toEntities(RomCheckResponse response) {
        List<RomCheckEntity> entities = new ArrayList<>();
        // A reply without a body gives an empty list, never null. A body of two devices gives two
        // entities in the same order.
        if (response.body != null) {
            for (RomCheckResponse.Body body : response.body) {
                RomCheckEntity entity = new RomCheckEntity();
                entity.deviceId = body.device_id;
                // RomStatus.getStatus turns the raw int into a RomStatus. The entity's Wi-Fi
                // fields are not set here and stay null.
                entity.romStatus = RomStatus.getStatus(body.rom_status);
                entity.curRomVersion = body.cur_rom_ver;
                entity.newRomVersion = body.new_rom_ver;
                entity.changeLog = body.change_log;
                entity.downloadUrl = body.down_url;
                entity.romMd5 = body.rom_md5;
                entities.add(entity);
            }
        }
        return entities;
    }

    public List<RomCheckEntity> getRomCheckEntities() {
        return romCheckEntities;
    }
}

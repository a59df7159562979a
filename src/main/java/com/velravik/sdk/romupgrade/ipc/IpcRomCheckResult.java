/*
 * Turns an IpcRomCheck reply into one RomCheckEntity per device by reusing
 * RomCheckResult.toEntities. That method accepts the reply because IpcRomCheckResponse extends
 * RomCheckResponse. A reply without a body yields an empty list.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.romcheck.RomCheckResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;

import java.util.List;

/**
 * ipc固件检测结果, 每台设备一条
 */
public class IpcRomCheckResult extends PlatformApiResult<IpcRomCheckResponse> {
    private List<RomCheckEntity> romCheckEntities;

    public IpcRomCheckResult(IpcRomCheckResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(IpcRomCheckResponse response) {
        romCheckEntities = RomCheckResult.toEntities(response);
    }

    public List<RomCheckEntity> getRomCheckEntities() {
        return romCheckEntities;
    }
}

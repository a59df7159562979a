/*
 * Turns a ROM version check response into RomCheckInfo entries, a parallel list of device ids and
 * a running count. The lists are created on the first createBy call and then kept, so repeated
 * calls append to them rather than replace them.
 */
package com.velravik.sdk.platform.result.romupdate;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.romupdate.RomCheckInfo;
import com.velravik.sdk.platform.response.romupdate.CheckDeviceRomResponse;

import java.util.ArrayList;
import java.util.List;

public class CheckDeviceRomVersionResult extends PlatformApiResult<CheckDeviceRomResponse> {

    public CheckDeviceRomVersionResult(CheckDeviceRomResponse response) {
        super(response);
    }

    private List<RomCheckInfo> list;
    private List<String> deviceIds;
    private int total = 0;

    @Override
    public void createBy(CheckDeviceRomResponse response) {
        // The lists are created before the null-body check, so after any createBy call the getters
        // return empty lists rather than null.
        if (list == null) {
            list = new ArrayList<>();
            deviceIds = new ArrayList<>();
        }
        // A null body adds nothing.
        if (response.body == null) {
            return;
        }
        for (CheckDeviceRomResponse.Body body : response.body) {
            RomCheckInfo info = new RomCheckInfo();
            info.setChangeLog(body.change_log);
            info.setCreateTime(body.create_time);
            info.setCurrentRomVersion(body.rom_cur_ver);
            info.setDeviceId(body.device_id);
            info.setDownloadUrl(body.down_url);
            info.setFileMd5(body.rom_md5);
            // Only status 1 marks an update as available; any other value gives false.
            info.setHasUpdate(body.rom_status == 1);
            info.setNewestRomVersion(body.rom_ver);
            list.add(info);
            deviceIds.add(body.device_id);
            // Stays equal to the list size: two bodies give total 2, with deviceIds.get(i)
            // matching list.get(i).
            total++;
        }

    }

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public List<RomCheckInfo> getRomCheckInfoList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}

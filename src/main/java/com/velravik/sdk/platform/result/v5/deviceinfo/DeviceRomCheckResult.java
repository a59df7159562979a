/*
 * Builds one DeviceRomInfo per body entry holding the device id, current and newer firmware
 * versions, the update flag and the update text, in the server's order.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceRomCheckResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The firmware version of each device, and the newer version when there is one.
 */
public class DeviceRomCheckResult extends PlatformApiResult<DeviceRomCheckResponse> {

    /**
     * Package-private fields are filled by createBy in this file; callers see them only through
     * the getters.
     */
    public static class DeviceRomInfo {
        String deviceId;
        String romVersion;
        String newRomVersion;
        /**
         * Copied as is from the body's need_update flag; newRomVersion and updateDesc are copied
         * whatever this flag says.
         */
        boolean needUpdate;
        String updateDesc;

        public String getDeviceId() {
            return deviceId;
        }

        public String getRomVersion() {
            return romVersion;
        }

        public String getNewRomVersion() {
            return newRomVersion;
        }

        public boolean isNeedUpdate() {
            return needUpdate;
        }

        public String getUpdateDesc() {
            return updateDesc;
        }
    }

    private List<DeviceRomInfo> romInfos;

    public DeviceRomCheckResult(DeviceRomCheckResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(DeviceRomCheckResponse response) {
        // Created before the body check, so getRomInfos returns an empty list, never null, without
        // a body.
        romInfos = new ArrayList<>();
        if (response.body != null) {
            for (DeviceRomCheckResponse.Body body : response.body) {
                DeviceRomInfo info = new DeviceRomInfo();
                info.deviceId = body.device_id;
                info.romVersion = body.rom_version;
                info.newRomVersion = body.new_rom_version;
                info.needUpdate = body.need_update;
                info.updateDesc = body.update_desc;
                romInfos.add(info);
            }
        }
    }

    public List<DeviceRomInfo> getRomInfos() {
        return romInfos;
    }
}

/*
 * Builds a request for the DeviceRomCheckV2 command. The constructor hands the command name and
 * cmdId to the base request, then puts the device ids, ROM type and platform type into a nested
 * body.
 */
package com.velravik.sdk.platform.request.romupdate;

import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.List;

/**
 * 检查ROM版本
 */
public class CheckDeviceRomRequest extends V3BaseRequest {

    public Body body;

    public CheckDeviceRomRequest(int cmdId, List<String> deviceIds, int romType, int platformType) {
        super("DeviceRomCheckV2", cmdId);
        body = new Body();
        body.rom_type = romType;
        body.platform_type = platformType;
        if (deviceIds != null && deviceIds.size() == 0) {
        }
        body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        // Accepts every argument set, including a null or empty device id list.
        return true;
    }

    private class Body {
        public List<String> device_ids;
        public int rom_type;
        public int platform_type;
    }

}

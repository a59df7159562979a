/*
 * Builds the RomCheck request for a list of devices and says whether the app supports firmware
 * upgrade; verifyParameters rejects a null or empty list.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 固件版本检测请求
 */
public class RomCheckRequest extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public List<String> device_ids;
        // 1: app支持固件升级
        public int has_rom_support;
    }

    public RomCheckRequest(int requestId, List<String> deviceIds, boolean hasRomSupport) {
        super("RomCheck", requestId);
        // The caller's list is stored by reference, not copied, so changes made to it before
        // sending show in the body.
        body.device_ids = deviceIds;
        body.has_rom_support = hasRomSupport ? 1 : 0;
    }

    @Override
    public boolean verifyParameters() {
        return body.device_ids != null && !body.device_ids.isEmpty();
    }
}

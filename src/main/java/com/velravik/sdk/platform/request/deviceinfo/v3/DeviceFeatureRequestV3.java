/*
 * Requests the supported features of several devices through DeviceFeatureV3, keeping the caller's
 * id list as it is.
 */
package com.velravik.sdk.platform.request.deviceinfo.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.List;

/**
 * 获取设备支持的功能(v3)
 */
public class DeviceFeatureRequestV3 extends V3BaseRequest {

    public DeviceFeatureRequestV3(int reqId, List<String> deviceIds) {
        super("DeviceFeatureV3", reqId);
        body = new Body();
        body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        // Fails for a null or empty id list; ids inside the list are not checked for emptiness or
        // duplicates.
        return body != null
                && body.device_ids != null
                && !body.device_ids.isEmpty();
    }

    public Body body;

    public static class Body {
        // 设备ID列表
        public List<String> device_ids;
    }
}

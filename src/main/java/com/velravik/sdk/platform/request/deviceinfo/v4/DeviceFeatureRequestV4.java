/*
 * Requests supported features for several devices through DeviceFeatureV4, the v4 counterpart of
 * the v3 feature request.
 */
package com.velravik.sdk.platform.request.deviceinfo.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;

import java.util.List;

/**
 * 获取设备支持的功能(v4)
 */
public class DeviceFeatureRequestV4 extends V4BaseRequest {

    public DeviceFeatureRequestV4(int reqId, List<String> deviceIds) {
        super("DeviceFeatureV4", reqId);
        body = new Body();
        body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        // A null or empty id list fails; a single id in the list is enough to pass.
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

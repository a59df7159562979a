/*
 * Requests online information for a list of device ids through GetDeviceOnlineInfoV4; the list is
 * stored by reference.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V4BaseRequest;

import java.util.List;

/**
 * 获取设备的在线信息
 */
public class GetDeviceOnlineInoRequest extends V4BaseRequest {

    public GetDeviceOnlineInoRequest(int reqId, List<String> deviceIds) {
        super("GetDeviceOnlineInfoV4", reqId);
        body = new Body();
        body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        // Rejects a null body, a null list or an empty list, checked in that order.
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

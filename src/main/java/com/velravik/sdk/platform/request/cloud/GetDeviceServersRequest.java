/*
 * Wraps a list of device ids for GetDeviceServers; the list is stored by reference rather than
 * copied, so later changes by the caller show in the body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.List;

/**
 * 获取设备所在的服务器
 */
public class GetDeviceServersRequest extends V3BaseRequest {

    public Body body = new Body();

    public GetDeviceServersRequest(int reqId, List<String> deviceIds) {
        super("GetDeviceServers", reqId);
        body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        return body.device_ids != null && !body.device_ids.isEmpty();
    }

    public static class Body {
        public List<String> device_ids;
    }
}

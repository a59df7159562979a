/*
 * Holds per-device online state in a reply, one Body per device with an int online flag and its
 * offline_time.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetDeviceOnlineInoRequest;

import java.util.List;

/**
 * 获取设备在线信息的返回
 */
public class GetDeviceOnlineInfoResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String device_id;
        public int online;
        public long offline_time;
    }

    /**
     * Returns GetDeviceOnlineInoRequest, so this reply is paired with that request type.
     */
    @Override
    public Class getRelateRequestClass() {
        return GetDeviceOnlineInoRequest.class;
    }
}

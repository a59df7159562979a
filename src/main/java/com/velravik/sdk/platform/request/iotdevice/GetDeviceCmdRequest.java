package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 获取设备支持的指令及产品配置
 */
public class GetDeviceCmdRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetDeviceCmdRequest(int requestId, List<String> deviceIds) {
        super("GetDeviceCmd", requestId);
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

/*
 * Builds the IotRomCheck request for a list of devices. verifyParameters passes only when the list
 * is non-null and holds at least one id.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 单品固件检测请求
 */
public class IoTRomCheckRequest extends V5BaseRequest {
    public Body body = new Body();

    public class Body {
        public List<String> device_ids;
    }

    public IoTRomCheckRequest(int requestId, List<String> deviceIds) {
        super("IotRomCheck", requestId);
        body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        return body.device_ids != null && !body.device_ids.isEmpty();
    }
}

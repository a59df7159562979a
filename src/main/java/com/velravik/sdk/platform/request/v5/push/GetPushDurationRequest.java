/*
 * Builds the GetPushDuration request, which asks about several devices in a single call.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * 获取多个设备的信息推送时长
 */
public class GetPushDurationRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetPushDurationRequest(int reqId, List<String> deviceIds) {
        super("GetPushDuration", reqId);
        body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        // A null or empty device list fails. The ids inside the list are not checked.
        return body.device_ids != null && !body.device_ids.isEmpty();
    }

    public class Body {
        public List<String> device_ids;
    }
}

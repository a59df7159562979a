/*
 * Builds the GetSafeGuardPlan request for one device id.
 */
package com.velravik.sdk.platform.request.v5.push;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 获取设备的守护计划
 */
public class GetSafeGuardPlanRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetSafeGuardPlanRequest(int reqId, String deviceId) {
        super("GetSafeGuardPlan", reqId);
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Fails only when device_id is null or zero-length. Body holds nothing else to check.
        return !TextUtils.isEmpty(body.device_id);
    }

    public class Body {
        public String device_id;
    }
}

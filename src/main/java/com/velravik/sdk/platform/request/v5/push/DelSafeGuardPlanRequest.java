/*
 * Builds the DelSafeGuardPlan request, which names a device and one plan id on that device.
 */
package com.velravik.sdk.platform.request.v5.push;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 删除设备的一个守护计划
 */
public class DelSafeGuardPlanRequest extends V5BaseRequest {

    public Body body = new Body();

    public DelSafeGuardPlanRequest(int reqId, String deviceId, int planId) {
        super("DelSafeGuardPlan", reqId);
        body.device_id = deviceId;
        body.plan_id = planId;
    }

    @Override
    public boolean verifyParameters() {
        // Only the device id is checked. plan_id is never validated, so 0 or a negative id passes.
        return !TextUtils.isEmpty(body.device_id);
    }

    public class Body {
        public String device_id;
        public int plan_id;
    }
}

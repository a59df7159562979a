/*
 * Builds the SetSafeGuardPlanSwitch request, storing the open flag as the boolean item_switch
 * alongside the device id and plan id.
 */
package com.velravik.sdk.platform.request.v5.push;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 打开或关闭设备的一个守护计划
 */
public class SetSafeGuardPlanSwitchRequest extends V5BaseRequest {

    public Body body = new Body();

    public SetSafeGuardPlanSwitchRequest(int reqId, String deviceId, int planId, boolean isOpen) {
        super("SetSafeGuardPlanSwitch", reqId);
        body.device_id = deviceId;
        body.plan_id = planId;
        body.item_switch = isOpen;
    }

    @Override
    public boolean verifyParameters() {
        // Only device_id is checked. plan_id and item_switch are taken as given, so any plan
        // number passes.
        return !TextUtils.isEmpty(body.device_id);
    }

    public class Body {
        public String device_id;
        public int plan_id;
        public boolean item_switch;
    }
}

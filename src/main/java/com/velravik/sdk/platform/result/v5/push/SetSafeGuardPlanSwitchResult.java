/*
 * Wraps the reply to switching a guard plan on or off; the new switch state is not read back from
 * the reply, so callers keep the value they sent if they need it.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.SetSafeGuardPlanSwitchResponse;

/**
 * 设置守护计划开关的结果
 */
public class SetSafeGuardPlanSwitchResult extends PlatformApiResult<SetSafeGuardPlanSwitchResponse> {

    public SetSafeGuardPlanSwitchResult(SetSafeGuardPlanSwitchResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * The reply carries no data beyond its code; success() tells the outcome.
     */
    @Override
    public void createBy(SetSafeGuardPlanSwitchResponse response) {
    }
}

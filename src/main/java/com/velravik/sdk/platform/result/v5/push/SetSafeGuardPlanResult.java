/*
 * Wraps the reply to setting a guard plan; the constructor calls an empty createBy, so no plan
 * data comes back and only the inherited members report the outcome.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.SetSafeGuardPlanResponse;

/**
 * 设置守护计划的结果
 */
public class SetSafeGuardPlanResult extends PlatformApiResult<SetSafeGuardPlanResponse> {

    public SetSafeGuardPlanResult(SetSafeGuardPlanResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * The reply carries no data beyond its code; success() tells the outcome.
     */
    @Override
    public void createBy(SetSafeGuardPlanResponse response) {
    }
}

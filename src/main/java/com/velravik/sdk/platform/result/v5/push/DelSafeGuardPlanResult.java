/*
 * Wraps the reply to deleting a guard plan; createBy reads nothing from it, so the inherited
 * members alone report whether the deletion succeeded.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.DelSafeGuardPlanResponse;

/**
 * 删除守护计划的结果
 */
public class DelSafeGuardPlanResult extends PlatformApiResult<DelSafeGuardPlanResponse> {

    public DelSafeGuardPlanResult(DelSafeGuardPlanResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * The reply carries no data beyond its code; success() tells the outcome.
     */
    @Override
    public void createBy(DelSafeGuardPlanResponse response) {
    }
}

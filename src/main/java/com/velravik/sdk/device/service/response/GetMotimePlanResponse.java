/*
 * Read-only holder of the SingleTimePlan array; GetMotimePlan maps GetMotimePlanRequest to this
 * type, and the getter returns the array itself.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.SingleTimePlan;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Motion detection time plans of a channel.
 */
public class GetMotimePlanResponse extends BaseCmdResponse {
    SingleTimePlan[] plans;

    public SingleTimePlan[] getPlans() {
        return plans;
    }
}

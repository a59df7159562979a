package com.velravik.sdk.device.service.cmd.ring;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.GetMotimePlanRequest;
import com.velravik.sdk.device.service.response.GetMotimePlanResponse;

/**
 * Gets the motion detection time plans.
 */
public final class GetMotimePlan extends BaseCmd<GetMotimePlanRequest, GetMotimePlanResponse> {
}

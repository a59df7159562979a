package com.velravik.sdk.device.service.cmd.ring;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.SetMotimePlanRequest;

/**
 * Sets the motion detection time plans.
 */
public final class SetMotimePlan extends BaseCmd<SetMotimePlanRequest, BaseCmdResponse> {
}

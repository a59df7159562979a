package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.StopVideoRequest;

/**
 * Stops the live video of a channel.
 */
public final class StopVideo extends BaseCmd<StopVideoRequest, BaseCmdResponse> {
}

package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.StopTalkBackRequest;

/**
 * Stops talk on a channel.
 */
public final class StopTalkBack extends BaseCmd<StopTalkBackRequest, BaseCmdResponse> {
}

package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;

/**
 * Starts talk on a channel.
 */
public final class StartTalkBack extends BaseCmd<StartTalkBackRequest, StartTalkBackResponse> {
}

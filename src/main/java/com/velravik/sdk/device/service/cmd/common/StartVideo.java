package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.response.StartVideoResponse;

/**
 * Starts the live video of a channel.
 */
public final class StartVideo extends BaseCmd<StartVideoRequest, StartVideoResponse> {
}

package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.StopAudioRequest;

/**
 * Stops the audio of a channel.
 */
public final class StopAudio extends BaseCmd<StopAudioRequest, BaseCmdResponse> {
}

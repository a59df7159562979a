package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.response.StartAudioResponse;

/**
 * Starts the audio of a channel.
 */
public final class StartAudio extends BaseCmd<StartAudioRequest, StartAudioResponse> {
}

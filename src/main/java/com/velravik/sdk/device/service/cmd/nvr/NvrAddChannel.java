package com.velravik.sdk.device.service.cmd.nvr;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.NvrAddChannelRequest;
import com.velravik.sdk.device.service.response.NvrAddChannelResponse;

/**
 * Adds a channel to an NVR.
 */
public final class NvrAddChannel extends BaseCmd<NvrAddChannelRequest, NvrAddChannelResponse> {
}

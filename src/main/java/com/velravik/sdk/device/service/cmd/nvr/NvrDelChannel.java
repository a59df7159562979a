package com.velravik.sdk.device.service.cmd.nvr;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.NvrDelChannelRequest;
import com.velravik.sdk.device.service.response.NvrDelChannelResponse;

/**
 * Removes a channel from an NVR.
 */
public final class NvrDelChannel extends BaseCmd<NvrDelChannelRequest, NvrDelChannelResponse> {
}

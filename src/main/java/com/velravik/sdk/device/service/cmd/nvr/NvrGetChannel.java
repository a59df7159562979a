package com.velravik.sdk.device.service.cmd.nvr;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.NvrGetChannelsRequest;
import com.velravik.sdk.device.service.response.NvrGetChannelsResponse;

/**
 * Lists the channels of an NVR.
 */
public final class NvrGetChannel extends BaseCmd<NvrGetChannelsRequest, NvrGetChannelsResponse> {
}

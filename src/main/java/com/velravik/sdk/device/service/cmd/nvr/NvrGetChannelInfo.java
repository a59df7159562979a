package com.velravik.sdk.device.service.cmd.nvr;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.NvrGetChannelInfoRequest;
import com.velravik.sdk.device.service.response.NvrGetChannelInfoResponse;

/**
 * Gets one channel of an NVR.
 */
public final class NvrGetChannelInfo extends BaseCmd<NvrGetChannelInfoRequest, NvrGetChannelInfoResponse> {
}

package com.velravik.sdk.device.service.cmd.nvr;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.NvrSetChannelInfoRequest;

/**
 * Changes one channel of an NVR.
 */
public final class NvrSetChannelInfo extends BaseCmd<NvrSetChannelInfoRequest, BaseCmdResponse> {
}

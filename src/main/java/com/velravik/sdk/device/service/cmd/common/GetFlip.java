package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;

/**
 * Gets the image flip of a channel.
 */
public final class GetFlip extends BaseCmd<GetFlipRequest, GetFlipResponse> {
}

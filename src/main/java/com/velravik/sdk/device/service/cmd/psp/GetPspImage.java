package com.velravik.sdk.device.service.cmd.psp;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.GetPspImageRequest;
import com.velravik.sdk.device.service.response.GetPspImageResponse;

/**
 * Gets the picture of a preset position.
 */
public final class GetPspImage extends BaseCmd<GetPspImageRequest, GetPspImageResponse> {
}

package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.GetLayoutRequest;
import com.velravik.sdk.device.service.response.GetLayoutResponse;

/**
 * Gets the channel layout of a DVR/NVR.
 */
public final class GetLayout extends BaseCmd<GetLayoutRequest, GetLayoutResponse> {
}

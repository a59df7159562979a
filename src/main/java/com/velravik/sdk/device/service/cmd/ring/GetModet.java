package com.velravik.sdk.device.service.cmd.ring;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.GetModetRequest;
import com.velravik.sdk.device.service.response.GetModetResponse;

/**
 * Gets the motion detection of a channel.
 */
public final class GetModet extends BaseCmd<GetModetRequest, GetModetResponse> {
}

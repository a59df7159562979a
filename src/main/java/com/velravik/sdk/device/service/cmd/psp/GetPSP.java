package com.velravik.sdk.device.service.cmd.psp;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.GetPSPRequest;
import com.velravik.sdk.device.service.response.GetPSPResponse;

/**
 * Lists the preset positions of a channel.
 */
public final class GetPSP extends BaseCmd<GetPSPRequest, GetPSPResponse> {
}

package com.velravik.sdk.device.service.cmd.psp;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.CallPSPRequest;

/**
 * Turns a channel to a preset position.
 */
public final class CallPSP extends BaseCmd<CallPSPRequest, BaseCmdResponse> {
}

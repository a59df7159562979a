package com.velravik.sdk.device.service.cmd.psp;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.SetPSPRequest;

/**
 * Saves a preset position.
 */
public final class SetPSP extends BaseCmd<SetPSPRequest, BaseCmdResponse> {
}

package com.velravik.sdk.device.service.cmd.psp;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.SetPSPDefRequest;

/**
 * Makes a preset position the default.
 */
public final class SetPSPDef extends BaseCmd<SetPSPDefRequest, BaseCmdResponse> {
}

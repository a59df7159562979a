package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;

/**
 * Moves the pan-tilt-zoom head.
 */
public final class PtzCtrl extends BaseCmd<PtzCtrlRequest, BaseCmdResponse> {
}

package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;

/**
 * Closes the connections to every device; no device info, no request.
 */
public final class CloseAllConn extends BaseCmd<Void, BaseCmdResponse> {
}

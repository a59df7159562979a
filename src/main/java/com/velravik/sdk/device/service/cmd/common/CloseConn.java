package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;

/**
 * Closes the connection to one device; no request.
 */
public final class CloseConn extends BaseCmd<Void, BaseCmdResponse> {
}

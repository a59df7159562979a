package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.SendExtendDataRequest;

/**
 * Sends free-form bytes to a device.
 */
public final class SendExtendData extends BaseCmd<SendExtendDataRequest, BaseCmdResponse> {
}

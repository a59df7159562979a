package com.velravik.sdk.device.service.cmd.common;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;

/**
 * Sends one talk frame.
 */
public final class SendMediaData extends BaseCmd<SendMediaDataRequest, BaseCmdResponse> {
}

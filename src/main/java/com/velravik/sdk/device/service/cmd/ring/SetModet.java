package com.velravik.sdk.device.service.cmd.ring;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.SetModetRequest;

/**
 * Sets the motion detection of a channel.
 */
public final class SetModet extends BaseCmd<SetModetRequest, BaseCmdResponse> {
}

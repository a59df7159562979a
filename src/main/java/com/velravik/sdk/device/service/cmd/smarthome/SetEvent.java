package com.velravik.sdk.device.service.cmd.smarthome;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.SetEventRequest;

/**
 * Makes a sensor do an event.
 */
public final class SetEvent extends BaseCmd<SetEventRequest, BaseCmdResponse> {
}

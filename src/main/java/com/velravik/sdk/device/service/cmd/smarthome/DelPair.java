package com.velravik.sdk.device.service.cmd.smarthome;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.DelPairRequest;

/**
 * Removes a sensor from a hub.
 */
public final class DelPair extends BaseCmd<DelPairRequest, BaseCmdResponse> {
}

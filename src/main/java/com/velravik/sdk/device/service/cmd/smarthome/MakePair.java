package com.velravik.sdk.device.service.cmd.smarthome;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.MakePairRequest;

/**
 * Pairs a sensor with a hub.
 */
public final class MakePair extends BaseCmd<MakePairRequest, BaseCmdResponse> {
}

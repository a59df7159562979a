package com.velravik.sdk.device.service.cmd.flight;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.FlightControlRequest;

/**
 * Steers a drone.
 */
public final class FlightControl extends BaseCmd<FlightControlRequest, BaseCmdResponse> {
}

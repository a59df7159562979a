package com.velravik.sdk.device.service.cmd.flight;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.FlightCMDRequest;

/**
 * Sends a flight command to a drone.
 */
public final class FlightCMD extends BaseCmd<FlightCMDRequest, BaseCmdResponse> {
}

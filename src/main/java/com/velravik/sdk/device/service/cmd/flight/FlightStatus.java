package com.velravik.sdk.device.service.cmd.flight;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.FlightStatusRequest;
import com.velravik.sdk.device.service.response.FlightStatusResponse;

/**
 * Gets the flight status of a drone.
 */
public final class FlightStatus extends BaseCmd<FlightStatusRequest, FlightStatusResponse> {
}

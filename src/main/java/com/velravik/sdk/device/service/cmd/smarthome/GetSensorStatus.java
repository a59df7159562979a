package com.velravik.sdk.device.service.cmd.smarthome;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.GetSensorStatusRequest;
import com.velravik.sdk.device.service.response.GetSensorStatusResponse;

/**
 * Gets the status of a sensor.
 */
public final class GetSensorStatus extends BaseCmd<GetSensorStatusRequest, GetSensorStatusResponse> {
}

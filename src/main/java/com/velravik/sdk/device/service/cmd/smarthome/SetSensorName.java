package com.velravik.sdk.device.service.cmd.smarthome;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.SetSensorNameRequest;

/**
 * Renames a sensor.
 */
public final class SetSensorName extends BaseCmd<SetSensorNameRequest, BaseCmdResponse> {
}

package com.velravik.sdk.device.service.cmd.smarthome;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.ListSensorRequest;
import com.velravik.sdk.device.service.response.ListSensorResponse;

/**
 * Lists the sensors of a hub.
 */
public final class ListSensor extends BaseCmd<ListSensorRequest, ListSensorResponse> {
}

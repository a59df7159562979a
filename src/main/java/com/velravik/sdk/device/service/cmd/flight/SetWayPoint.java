package com.velravik.sdk.device.service.cmd.flight;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.SetWayPointRequest;

/**
 * Sets the way points of a drone.
 */
public final class SetWayPoint extends BaseCmd<SetWayPointRequest, BaseCmdResponse> {
}

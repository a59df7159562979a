package com.velravik.sdk.device.service.cmd.flight;

import com.velravik.sdk.device.service.cmd.BaseCmd;
import com.velravik.sdk.device.service.request.GetWayPointRequest;
import com.velravik.sdk.device.service.response.GetWayPointResponse;

/**
 * Gets the way points of a drone.
 */
public final class GetWayPoint extends BaseCmd<GetWayPointRequest, GetWayPointResponse> {
}

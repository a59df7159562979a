/*
 * Read-only array of WayPointInfo, the type SetWayPointRequest sends; the getter returns the array
 * itself.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.WayPointInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The way points of a drone.
 */
public class GetWayPointResponse extends BaseCmdResponse {
    WayPointInfo[] points;

    public WayPointInfo[] getPoints() {
        return points;
    }
}

/*
 * Pairs a drone channel with an array of WayPointInfo stored by reference; GetWayPointResponse
 * returns the same element type.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.WayPointInfo;

/**
 * Sets the way points of a drone.
 */
public class SetWayPointRequest {
    int ch_no;
    WayPointInfo[] points;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setPoints(WayPointInfo[] points) {
        this.points = points;
    }
}

/*
 * Stores one cruise waypoint, with longitude, latitude, altitude, a delay and a point id, as
 * primitive fields with accessors and a debug string.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

/**
 * 巡航点信息
 *
 * @hide
 */

public class WayPointInfo implements CheckNullAble {

    /**
     * 高度
     */
    double altitude;
    /**
     * 延迟
     */
    int delay;
    /**
     * 纬度
     */
    double latitude;
    /**
     * 经度
     */
    double longitude;



    /**
     * Not checked for range or uniqueness here; any int is stored as given.
     */
    int point_id;

    @Override
    public boolean checkNull() {
        // Always false: every field is a primitive and cannot be null, so an unset waypoint passes
        // with all values at 0.
        return false;
    }

    public double getAltitude() {
        return altitude;
    }

    public int getDelay() {
        return delay;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getPoint_id() {
        return point_id;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPoint_id(int point_id) {
        this.point_id = point_id;
    }

    @Override
    public String toString() {
        // Lists point_id first, then longitude before latitude, unlike the field order.
        return "WayPointInfo{" +
                "point_id=" + point_id +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", altitude=" + altitude +
                ", delay=" + delay +
                '}';
    }
}

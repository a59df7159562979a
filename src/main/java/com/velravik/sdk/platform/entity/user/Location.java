/*
 * Holds a longitude-latitude pair as doubles with no range check; the no-argument constructor
 * leaves both at 0.0.
 */
package com.velravik.sdk.platform.entity.user;

import java.io.Serializable;

/**
 * 用户登录时所在的地理位置(经纬度)
 */
public class Location implements Serializable {

    private double longitude;
    private double latitude;

    public Location() {
    }

    /**
     * Takes longitude first: new Location(10.5, 20.25) gives longitude 10.5 and latitude 20.25, so
     * swapping the arguments silently swaps the axes.
     */
    public Location(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}

/*
 * Read-only view of a drone's status code, its position as longitude, latitude and altitude, and
 * its battery; the class has only getters, so its fields are filled outside it.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Flight status of a drone.
 */
public class FlightStatusResponse extends BaseCmdResponse {
    int status;
    double longitude;
    double latitude;
    double altitude;
    /**
     * Battery left in percent.
     */
    int battery;

    public int getStatus() {
        return status;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public int getBattery() {
        return battery;
    }
}

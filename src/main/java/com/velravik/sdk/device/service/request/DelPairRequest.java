/*
 * Holds only the sensor_id of the sensor to unpair; it is null until set.
 */
package com.velravik.sdk.device.service.request;

/**
 * Removes a sensor from a hub.
 */
public class DelPairRequest {
    String sensor_id;

    public void setSensor_id(String sensor_id) {
        this.sensor_id = sensor_id;
    }
}

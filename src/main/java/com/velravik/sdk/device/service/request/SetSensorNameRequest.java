/*
 * Names the sensor by sensor_id and carries its new sensor_name; both strings stay null until set.
 */
package com.velravik.sdk.device.service.request;

/**
 * Renames a sensor.
 */
public class SetSensorNameRequest {
    String sensor_id;
    String sensor_name;

    public void setSensor_id(String sensor_id) {
        this.sensor_id = sensor_id;
    }

    public void setSensor_name(String sensor_name) {
        this.sensor_name = sensor_name;
    }
}

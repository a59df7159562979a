/*
 * Names the sensor by its string sensor_id; GetSensorStatus pairs this request with
 * GetSensorStatusResponse.
 */
package com.velravik.sdk.device.service.request;

/**
 * Asks a hub for the status of one sensor.
 */
public class GetSensorStatusRequest {
    String sensor_id;

    public void setSensor_id(String sensor_id) {
        this.sensor_id = sensor_id;
    }
}

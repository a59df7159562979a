/*
 * Holds only the sensor_id; MakePair answers it with a plain BaseCmdResponse.
 */
package com.velravik.sdk.device.service.request;

/**
 * Pairs a sensor with a hub.
 */
public class MakePairRequest {
    String sensor_id;

    public void setSensor_id(String sensor_id) {
        this.sensor_id = sensor_id;
    }
}

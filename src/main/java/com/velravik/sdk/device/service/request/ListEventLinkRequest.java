/*
 * Holds only the sensor_id; ListEventLink answers it with a ListEventLinkResponse of links.
 */
package com.velravik.sdk.device.service.request;

/**
 * Lists the event links of a sensor.
 */
public class ListEventLinkRequest {
    String sensor_id;

    public void setSensor_id(String sensor_id) {
        this.sensor_id = sensor_id;
    }
}

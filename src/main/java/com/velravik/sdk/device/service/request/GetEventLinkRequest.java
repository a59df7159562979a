/*
 * Names the sensor event to look up by sensor_id and event_id; the GetEventLink command pairs this
 * request with GetEventLinkResponse.
 */
package com.velravik.sdk.device.service.request;

/**
 * Asks for the link of one sensor event.
 */
public class GetEventLinkRequest {
    String sensor_id;
    int event_id;

    public void setSensor_id(String sensor_id) {
        this.sensor_id = sensor_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }
}

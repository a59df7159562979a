/*
 * Names a sensor by sensor_id, the event id to run, and a string argument for that event.
 */
package com.velravik.sdk.device.service.request;

/**
 * Makes a sensor do an event (e.g. switch on).
 */
public class SetEventRequest {
    String sensor_id;
    int event_id;
    String event_arg;

    public void setSensor_id(String sensor_id) {
        this.sensor_id = sensor_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    /**
     * event_arg is free text passed as given; left unset it stays null.
     */
    public void setEvent_arg(String event_arg) {
        this.event_arg = event_arg;
    }
}

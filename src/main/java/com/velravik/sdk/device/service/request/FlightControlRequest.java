/*
 * Holds the channel and the four steering values (roll, pitch, yaw, throttle) for one steering
 * step; each is stored as given, with no range check, and is 0 when not set.
 */
package com.velravik.sdk.device.service.request;

/**
 * Steers a drone.
 */
public class FlightControlRequest {
    int ch_no;
    int roll;
    int pitch;
    int yaw;
    int throttle;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setYaw(int yaw) {
        this.yaw = yaw;
    }

    public void setThrottle(int throttle) {
        this.throttle = throttle;
    }
}

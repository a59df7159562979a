/*
 * Pairs a channel number with one flight command code; both are stored as given, without any
 * check.
 */
package com.velravik.sdk.device.service.request;

/**
 * Sends one flight command (take off, land, return...) to a drone.
 */
public class FlightCMDRequest {
    int ch_no;
    /**
     * The flight command code.
     */
    int cmd;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }
}

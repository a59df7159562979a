/*
 * Holds only the channel number of the drone to query.
 */
package com.velravik.sdk.device.service.request;

/**
 * Asks a drone for its flight status.
 */
public class FlightStatusRequest {
    int ch_no;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}

/*
 * Holds only the channel number of the device to ask.
 */
package com.velravik.sdk.device.service.request;

/**
 * Asks a battery device for its battery.
 */
public class GetBatteryStatusRequest {
    int ch_no;

    /**
     * Named setChannelNo, but it writes ch_no.
     */
    public void setChannelNo(int ch_no) {
        this.ch_no = ch_no;
    }
}

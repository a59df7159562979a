/*
 * Holds only the channel number of the device to ask.
 */
package com.velravik.sdk.device.service.request;

/**
 * Asks a device for its SD card.
 */
public class GetSdcStatusRequest {
    int ch_no;

    /**
     * Named setChannelNo, but it sets ch_no.
     */
    public void setChannelNo(int ch_no) {
        this.ch_no = ch_no;
    }
}

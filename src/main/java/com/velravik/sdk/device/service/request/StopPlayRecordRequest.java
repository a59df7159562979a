/*
 * Holds only the channel number whose record playback is stopped.
 */
package com.velravik.sdk.device.service.request;

/**
 * Stops the SD-card record playback of a channel.
 */
public class StopPlayRecordRequest {
    int ch_no;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}

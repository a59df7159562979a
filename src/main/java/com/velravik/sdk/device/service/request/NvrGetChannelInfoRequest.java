/*
 * Holds only the number of the channel to read.
 */
package com.velravik.sdk.device.service.request;

/**
 * Asks an NVR for one channel.
 */
public class NvrGetChannelInfoRequest {
    int ch_no;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}

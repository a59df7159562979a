/*
 * Holds only the number of the channel to remove.
 */
package com.velravik.sdk.device.service.request;

/**
 * Removes a channel from an NVR.
 */
public class NvrDelChannelRequest {
    int ch_no;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}

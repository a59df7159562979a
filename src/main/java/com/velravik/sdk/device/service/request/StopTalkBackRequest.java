/*
 * Holds only the channel number whose talk session is stopped.
 */
package com.velravik.sdk.device.service.request;

/**
 * Stops talk on a channel.
 */
public class StopTalkBackRequest {
    int ch_no;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}

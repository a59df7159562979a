/*
 * Holds only the channel number for the talk session.
 */
package com.velravik.sdk.device.service.request;

/**
 * Starts talk (phone to device) on a channel.
 */
public class StartTalkBackRequest {
    int ch_no;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}

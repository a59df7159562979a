/*
 * Holds only the channel number whose audio is started.
 */
package com.velravik.sdk.device.service.request;

/**
 * Starts the audio of a channel (device to phone).
 */
public class StartAudioRequest {
    int ch_no;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}

/*
 * Holds only the channel number whose audio is stopped.
 */
package com.velravik.sdk.device.service.request;

/**
 * Stops the audio of a channel.
 */
public class StopAudioRequest {
    int ch_no;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}

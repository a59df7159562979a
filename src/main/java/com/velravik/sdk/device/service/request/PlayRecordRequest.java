/*
 * Holds the channel and the time at which playback starts.
 */
package com.velravik.sdk.device.service.request;

/**
 * Plays the SD-card record of a channel from a time on.
 */
public class PlayRecordRequest {
    int ch_no;
    /**
     * Start of playback, in seconds (UTC).
     */
    long time_stamp;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * Takes seconds, not milliseconds, so divide System.currentTimeMillis() by 1000 before passing
     * it.
     */
    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }
}

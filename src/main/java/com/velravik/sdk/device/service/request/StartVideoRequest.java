/*
 * Holds the channel and the wanted video quality.
 */
package com.velravik.sdk.device.service.request;

/**
 * Starts the live video of a channel.
 */
public class StartVideoRequest {
    int ch_no;
    /**
     * Quality from 0 (lowest) to 100.
     */
    int video_quality;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * Stored as given with no clamp to 0-100, so callers must keep the value in that range.
     */
    public void setVideo_quality(int video_quality) {
        this.video_quality = video_quality;
    }
}

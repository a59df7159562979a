/*
 * Holds only a channel number for the layout query; it defaults to 0.
 */
package com.velravik.sdk.device.service.request;

/**
 * Asks a DVR/NVR for its channel layout.
 */
public class GetLayoutRequest {
    int ch_no;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}

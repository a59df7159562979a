/*
 * Pairs a channel number with one PTZ constant; code stays null until setCode is called.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.PTZ;

/**
 * Moves the pan-tilt-zoom head of a channel.
 */
public class PtzCtrlRequest {
    int ch_no;
    PTZ code;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setCode(PTZ code) {
        this.code = code;
    }
}

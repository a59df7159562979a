/*
 * Holds the channel and preset id for a preset call; both default to 0 until set.
 */
package com.velravik.sdk.device.service.request;

/**
 * Turns a channel to a preset position.
 */
public class CallPSPRequest {
    int ch_no;
    int psp_id;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setPsp_id(int psp_id) {
        this.psp_id = psp_id;
    }
}

/*
 * Holds only the channel number whose preset positions are listed.
 */
package com.velravik.sdk.device.service.request;

/**
 * Lists the preset positions of a channel.
 */
public class GetPSPRequest {
    int ch_no;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}

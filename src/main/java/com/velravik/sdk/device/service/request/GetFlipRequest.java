/*
 * Holds only the channel number whose image flip is asked for.
 */
package com.velravik.sdk.device.service.request;

/**
 * Asks a channel how its image is flipped.
 */
public class GetFlipRequest {
    int ch_no;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}

/*
 * Holds only the channel number whose secret key is asked for.
 */
package com.velravik.sdk.device.service.request;

/**
 * Asks a trusted device for its secret key.
 */
public class GetSecKeyRequest {
    int ch_no;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}

/*
 * Carries a channel number and raw bytes; the setter keeps the array as given and does not copy
 * it.
 */
package com.velravik.sdk.device.service.request;

/**
 * Sends free-form bytes (e.g. JSON of a garage door) to a device.
 */
public class SendExtendDataRequest {
    int ch_no;
    byte[] data;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}

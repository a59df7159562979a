/*
 * Holds only the channel number of the device to ask; it defaults to 0.
 */
package com.velravik.sdk.device.service.request;

/**
 * Asks a device for its base information (name, version, SD card).
 */
public class GetBaseInfoRequest {
    int ch_no;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}

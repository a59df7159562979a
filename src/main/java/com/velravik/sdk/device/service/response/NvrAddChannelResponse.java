/*
 * Read-only holder of one channel number, usable as ch_no in later NVR channel requests.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The channel number given to the added camera.
 */
public class NvrAddChannelResponse extends BaseCmdResponse {
    int ch_no;

    public int getCh_no() {
        return ch_no;
    }
}

/*
 * Read-only holder of the removed channel's number, with a getter only.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The removed channel.
 */
public class NvrDelChannelResponse extends BaseCmdResponse {
    int ch_no;

    public int getCh_no() {
        return ch_no;
    }
}

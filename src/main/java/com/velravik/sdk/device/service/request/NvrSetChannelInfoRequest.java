/*
 * Pairs the number of the channel to change with the new NvrChannelInfo; the setter keeps the
 * caller's object, so later changes to it show in this request.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.NvrChannelInfo;

/**
 * Changes one channel of an NVR.
 */
public class NvrSetChannelInfoRequest {
    int ch_no;
    NvrChannelInfo channel;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setChannel(NvrChannelInfo channel) {
        this.channel = channel;
    }
}

package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.NvrChannelInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Channels of an NVR; ch_nos[i] is the channel number of channels[i].
 */
public class NvrGetChannelsResponse extends BaseCmdResponse {
    int[] ch_nos;
    NvrChannelInfo[] channels;

    /**
     * Parallel to getChannels: if ch_nos[2] is 7, channels[2] describes channel 7; both getters
     * return the arrays themselves.
     */
    public int[] getCh_nos() {
        return ch_nos;
    }

    public NvrChannelInfo[] getChannels() {
        return channels;
    }
}

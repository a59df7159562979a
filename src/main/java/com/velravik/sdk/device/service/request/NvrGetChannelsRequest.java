/*
 * Holds only the type filter; left unset it is 0, so set it explicitly.
 */
package com.velravik.sdk.device.service.request;

/**
 * Lists the channels of an NVR.
 */
public class NvrGetChannelsRequest {
    /**
     * One of the NvrChannelInfo.TYPE_ values; TYPE_ALL lists every channel.
     */
    int type;

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Wraps one NvrChannelInfo for the camera, with no channel number; the setter stores the caller's
 * object as given.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.NvrChannelInfo;

/**
 * Adds a camera to an NVR as a new channel.
 */
public class NvrAddChannelRequest {
    NvrChannelInfo channel;

    public void setChannel(NvrChannelInfo channel) {
        this.channel = channel;
    }
}

/*
 * Read-only holder of one NvrChannelInfo, the type that NvrSetChannelInfoRequest and
 * NvrAddChannelRequest send.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.NvrChannelInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * One channel of an NVR.
 */
public class NvrGetChannelInfoResponse extends BaseCmdResponse {
    NvrChannelInfo channel;

    public NvrChannelInfo getChannel() {
        return channel;
    }
}

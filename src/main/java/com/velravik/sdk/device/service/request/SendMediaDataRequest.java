/*
 * Holds one AvData frame and no channel number; the setter keeps the reference as given.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.AvData;

/**
 * Sends one talk frame to a device.
 */
public class SendMediaDataRequest {
    AvData data;

    public void setData(AvData data) {
        this.data = data;
    }
}

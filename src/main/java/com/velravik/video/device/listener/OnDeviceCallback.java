/*
 * Delivers the layout of a multi-channel device.
 */
package com.velravik.video.device.listener;

import com.velravik.player.entity.MultiChannelDevice;

public interface OnDeviceCallback {

    void onGetLayoutCallback(MultiChannelDevice device);

}

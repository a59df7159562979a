/*
 * View contract that lays out a screen for a multi-channel device.
 */
package com.velravik.video.device.view;

import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.video.base.mvp.IBaseView;

public interface IDvrNvrView extends IBaseView {
    public void showLayout(MultiChannelDevice device);
}

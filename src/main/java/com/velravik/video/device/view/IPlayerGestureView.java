/*
 * View contract told of single clicks, with the device id, and of double clicks.
 */
package com.velravik.video.device.view;

import com.velravik.video.base.mvp.IBaseView;

/**
 * View told about clicks on the player.
 */
public interface IPlayerGestureView extends IBaseView {
    void onSingleClick(String id);

    void onDoubleClick();
}

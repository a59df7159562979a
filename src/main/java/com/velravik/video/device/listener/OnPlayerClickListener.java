/*
 * Listener for single clicks, which get the played device's id, and for double clicks.
 */
package com.velravik.video.device.listener;

/**
 * Clicks on the player's screens.
 */
public interface OnPlayerClickListener {
    /**
     * @param id the id of the device being played
     */
    void onSingleClick(String id);

    void onDoubleClick();
}

package com.velravik.player.listener;

/**
 * Told which screen became the selected one.
 */
public interface OnScreenSelectListener {
    void onScreenSelected(int screenIndex);
}

/*
 * Listener contract for renderer events: the first picture drawn on a channel, a timeout after
 * start, and changes of picture size.
 */
package com.velravik.video.sdk.callback;

/**
 * What a renderer reports about the video it draws.
 */
public interface OnPlayerStateChangeListener {
    /**
     * The first picture of the channel has been drawn.
     */
    void onVideoPlaying(int channel);

    /**
     * No picture arrived within the time allowed after start.
     */
    void onVideoTimout();

    void onVideoSizeChange(int channel, int width, int height);
}

package com.velravik.player.listener;

/**
 * Told when a screen's connection timed out and when the user asks that screen to retry.
 */
public interface OnConnectListener {
    void onRetry(int screenIndex);

    void onTimeout(int screenIndex);
}

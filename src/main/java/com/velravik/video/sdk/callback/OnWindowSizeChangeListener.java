/*
 * Callback that receives a surface's new width and height; NormalRenderHelper implements it to
 * track its window.
 */
package com.velravik.video.sdk.callback;

/**
 * Told the size of the surface a renderer draws on, when it appears and when it changes.
 */
public interface OnWindowSizeChangeListener {
    void onWindowSizeChange(int width, int height);
}

/*
 * Lifecycle calls in order: created, then resized to a new width and height, then destroyed.
 */
package com.velravik.video.view.opengl;

/**
 * Life of the surface behind a VelravikGlSurfaceView.
 */
public interface GlSurfaceCallback {
    void surfaceCreated();

    void surfaceChanged(int width, int height);

    void surfaceDestroyed();
}

/*
 * Declares the two zoom moves; each one receives the current scale, so the shown part can be sized
 * for it.
 */
package com.velravik.video.sdk.helper;

import android.graphics.PointF;

/**
 * Digital zoom on a picture: pan by a distance, zoom around a centre, each at the current scale.
 */
public interface Gesture {
    void drag(PointF distance, float currentScale);

    void scale(PointF center, float currentScale);
}

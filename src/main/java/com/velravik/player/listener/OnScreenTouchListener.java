package com.velravik.player.listener;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.velravik.player.window.TouchEventHandler;
import com.velravik.sdk.device.constant.PTZ;

/**
 * Touch gestures on a screen: pinch and drag for digital zoom, swipes for the camera's pan and
 * tilt.
 */
public interface OnScreenTouchListener {
    /**
     * Called when a second finger goes down; returns the centre the zoom is anchored to.
     */
    PointF preScale(MotionEvent event, TouchEventHandler handler);

    void onDragAndScale(MotionEvent event, TouchEventHandler handler);

    /**
     * A swipe on an unzoomed screen, as the raw direction on screen.
     */
    void onPTZCtrl(PTZ ptz);
}

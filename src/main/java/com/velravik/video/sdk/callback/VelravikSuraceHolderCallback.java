/*
 * Implements SurfaceHolder.Callback with empty lifecycle handlers and keeps a duplicate-free list
 * of window-size listeners that callers add and remove.
 */
package com.velravik.video.sdk.callback;

import android.view.SurfaceHolder;

import java.util.concurrent.CopyOnWriteArrayList;

public class VelravikSuraceHolderCallback implements SurfaceHolder.Callback {
    private CopyOnWriteArrayList<OnWindowSizeChangeListener> listenerList;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * The list is created on the first add. The contains check, which uses equals, keeps each
     * listener in the list at most once.
     */
    public void addOnWindowSizeChangeListener(OnWindowSizeChangeListener listener) {
        if (listenerList == null) {
            listenerList = new CopyOnWriteArrayList<>();
        }

        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }



    public void removeAll() {
        if (listenerList != null) {
            listenerList.clear();
        }
    }
    public void removeOnWindowSizeChangeListener(OnWindowSizeChangeListener listener) {
        // Removing when nothing was ever added is a no-op, because the list is still null then.
        if (listenerList != null && listenerList.contains(listener)) {
            listenerList.remove(listener);
        }
    }
}

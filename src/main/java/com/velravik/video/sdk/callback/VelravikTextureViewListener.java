/*
 * Forwards TextureView surface events to registered window-size listeners. When the surface
 * becomes available or changes size, the new width and height go to every listener while the lock
 * object given at construction is held. This keeps listener work from overlapping with other code
 * that synchronizes on the same object. With a null lock, no notification is sent.
 */
package com.velravik.video.sdk.callback;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.concurrent.CopyOnWriteArrayList;

public class VelravikTextureViewListener implements TextureView.SurfaceTextureListener {
    private CopyOnWriteArrayList<OnWindowSizeChangeListener> listenerList;
    private Object mSharedLock;

    public VelravikTextureViewListener(Object sharedLock) {
        this.mSharedLock = sharedLock;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mSharedLock != null) {
            synchronized (mSharedLock) {
                notifySizeChange(width, height);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mSharedLock != null) {
            synchronized (mSharedLock) {
                notifySizeChange(width, height);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The empty synchronized block makes destruction wait for any thread that currently holds
        // the shared lock.
        if (mSharedLock != null) {
            synchronized (mSharedLock) {
            }
        }
        // Returning true tells TextureView that it may release the SurfaceTexture itself after
        // this callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void addOnWindowSizeChangeListener(OnWindowSizeChangeListener listener) {
        if (listenerList == null) {
            listenerList = new CopyOnWriteArrayList<>();
        }

        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    public void notifySizeChange(int width, int height) {
        if (listenerList != null) {
            // CopyOnWriteArrayList iterates over a snapshot. A listener can remove itself or
            // others during the callback without a ConcurrentModificationException, and the change
            // applies from the next notification.
            for (OnWindowSizeChangeListener listener : listenerList) {
                listener.onWindowSizeChange(width, height);
            }
        }
    }

    public void removeAll() {
        if (listenerList != null) {
            listenerList.clear();
        }
    }

    public void removeOnWindowSizeChangeListener(OnWindowSizeChangeListener listener) {
        if (listenerList != null && listenerList.contains(listener)) {
            listenerList.remove(listener);
        }
    }
}

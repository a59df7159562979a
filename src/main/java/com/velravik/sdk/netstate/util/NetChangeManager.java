/*
 * Holds one lazily created manager with a copy-on-write observer list. Subscribing adds an
 * observer and, if no receiver exists yet, registers a NetCheckReceiver for connectivity
 * broadcasts. Removing the last observer unregisters that receiver. The receiver reaches the
 * observers through getNetChangeCallBackList.
 */
package com.velravik.sdk.netstate.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.receiver.NetCheckReceiver;
import com.velravik.sdk.utils.ContextUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the network change observers that NetCheckReceiver calls. The receiver is registered
 * with the application context on the first subscription, since connectivity broadcasts no
 * longer reach receivers declared only in the manifest (API 24 and up).
 */
public class NetChangeManager {

    /**
     * volatile is needed for the double-checked locking in getSingleInstance, so other threads
     * never see a partly constructed instance.
     */
    private static volatile NetChangeManager sInstance;

    /**
     * Copy-on-write lets observers be iterated while others are added or removed, without a
     * ConcurrentModificationException.
     */
    private final List<NetChangeCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private NetCheckReceiver mReceiver;
    /**
     * Kept so the receiver is unregistered from the same context it was registered with.
     */
    private Context mReceiverContext;

    private NetChangeManager() {
    }

    public static NetChangeManager getSingleInstance() {
        if (sInstance == null) {
            synchronized (NetChangeManager.class) {
                if (sInstance == null) {
                    sInstance = new NetChangeManager();
                }
            }
        }
        return sInstance;
    }

    public void subscribeObserver(NetChangeCallback callback) {
        // Null and already-present callbacks are ignored, so the list holds each observer once.
        if (callback == null || mCallbacks.contains(callback)) {
            return;
        }
        mCallbacks.add(callback);
        // Runs on every subscription. It returns at once when a receiver is already registered.
        registerReceiver();
    }

    /**
     * The receiver is unregistered with the last observer.
     */
    public synchronized void unsubscribeObserver(NetChangeCallback callback) {
        // Removing an unknown callback does nothing. The receiver is dropped only when this
        // removal empties the list.
        if (mCallbacks.remove(callback) && mCallbacks.isEmpty() && mReceiver != null) {
            mReceiverContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Returns the live list, not a copy. Adding through it skips receiver registration.
     */
    public List<NetChangeCallback> getNetChangeCallBackList() {
        return mCallbacks;
    }

    private synchronized void registerReceiver() {
        Context context = ContextUtil.get().getContext();
        // Without a context nothing is registered and mReceiver stays null, so the next
        // subscription tries again.
        if (mReceiver != null || context == null) {
            return;
        }
        mReceiver = new NetCheckReceiver();
        mReceiverContext = context;
        context.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}

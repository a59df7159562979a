/*
 * Fans out extension data from the native layer to any number of listeners per device id. The
 * constructor hooks one native callback into dispatchExtendCb, which reads the map without
 * locking, while every method that edits or inspects listeners is synchronized. Lists are
 * CopyOnWriteArrayList, so a delivery in progress walks a snapshot and is not disturbed by a
 * concurrent register or unregister. A listener added mid-delivery is first called on the next
 * event.
 */
package com.velravik.sdk.device;

import android.util.Log;

import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.MsgType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendDispatcher implements ICallback<OnExtendDataCallback> {
  /**
   * Starts as a ConcurrentHashMap; register replaces it with a new ConcurrentHashMap only if it
   * has become null.
   */
  private volatile Map<String, List<OnExtendDataCallback>> extendCbCache = new ConcurrentHashMap<>();

  ExtendDispatcher(DeviceManager deviceManager) {
    deviceManager.native_registerExtendDataCallback(new OnExtendDataCallback() {
      @Override
      public void onRecieve(String deviceId, MsgType msgType, byte[] data) {
        dispatchExtendCb(deviceId, msgType, data);
      }
    });
  }

  private void dispatchExtendCb(String deviceId, MsgType msgType, byte[] data) {
    Log.i("Velravik-JNI sdk", "receive extend data " + data.length);
    if (extendCbCache == null) {
      return;
    }
    List<OnExtendDataCallback> subCbCache = extendCbCache.get(deviceId);
    if (subCbCache == null || subCbCache.isEmpty()) {
      return;
    }
    for (OnExtendDataCallback extendDataCallback : subCbCache) {
      extendDataCallback.onRecieve(deviceId, msgType, data);
    }
  }

  @Override
  public synchronized boolean containCallback(String deviceId, OnExtendDataCallback callback) {
    if (extendCbCache == null) {
      return false;
    }
    List<OnExtendDataCallback> list = extendCbCache.get(deviceId);
    if (list == null || list.isEmpty()) {
      return false;
    }
    for (int i=0; i<list.size(); i++) {
      OnExtendDataCallback cb = list.get(i);
      // Matching is by reference, not equals, so an equal but distinct callback object is reported
      // absent. unregister uses the same rule.
      if (cb == callback) {
        return true;
      }
    }
    return false;
  }

  @Override
  public synchronized int getCallbacksCount(String deviceId) {
    if (extendCbCache == null || extendCbCache.isEmpty()) {
      return 0;
    }

    List<OnExtendDataCallback> list = extendCbCache.get(deviceId);
    if (list == null) {
      return 0;
    } else {
      return list.size();
    }
  }

  @Override
  public synchronized void register(String deviceId, OnExtendDataCallback callback) {
    if (extendCbCache == null) {
      extendCbCache = new ConcurrentHashMap<>();
    }

    List<OnExtendDataCallback> callbacks = extendCbCache.get(deviceId);
    // The list is created on the first register for an id; when it already exists, the put stores
    // the same list again. Nothing stops the same callback being added twice, and each copy is
    // then called once per event.
    if (callbacks == null) {
      callbacks = new CopyOnWriteArrayList<>();
    }
    extendCbCache.put(deviceId, callbacks);

    callbacks.add(callback);
  }

  @Override
  public synchronized void unregister(String deviceId, OnExtendDataCallback callback) {
    if (extendCbCache == null) {
      return;
    }

    List<OnExtendDataCallback> list = extendCbCache.get(deviceId);
    if (list == null || list.isEmpty()) {
      return;
    }
    int position = -1;
    // Only the first matching occurrence is removed, so a callback registered twice needs two
    // unregister calls. An emptied list stays in the map until unregisterAll.
    for(int i=0; i< list.size(); i++) {
      if (list.get(i) == callback) {
        position = i;
        break;
      }
    }
    if (position != -1) {
      list.remove(position);
    }
  }

  @Override
  public synchronized void unregisterAll(String deviceId) {
    if (extendCbCache != null) {
      // The list is taken out of the map before it is cleared. A delivery already iterating it
      // keeps its snapshot and finishes.
      List<OnExtendDataCallback> callbackList = extendCbCache.remove(deviceId);
      if (callbackList != null) {
        callbackList.clear();
      }
    }
  }

  @Override
  public synchronized void unregisterEveryThing() {
    // copy the keys, unregisterAll removes entries from the map
    List<String> deviceIds = new ArrayList<>(extendCbCache.keySet());
    for (String deviceId : deviceIds) {
      unregisterAll(deviceId);
    }
  }
}

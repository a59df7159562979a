/*
 * Routes native connection-status changes to one listener per device id. Listeners are kept in a
 * concurrent map that register, unregister and unregisterAll may edit from any thread.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.callback.OnConnectionStatusCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectionDispatcher {
  Map<String/*deviceId*/, OnConnectionStatusCallback> cache = new ConcurrentHashMap<>();

  ConnectionDispatcher(DeviceManager deviceManager) {
    deviceManager.native_registerConnCallback(new OnConnectionStatusCallback() {
      @Override
      public int onChanged(String deviceId, int connectionStatus) {
        return dispatch(deviceId, connectionStatus);
      }
    });
  }

  /**
   * Returns the listener's own result, or -1 when no listener is registered for that id. register
   * replaces any earlier listener for the same id, and ConcurrentHashMap rejects null ids or
   * callbacks with NullPointerException.
   */
  int dispatch(String deviceId, int connectionStatus) {
    if (cache != null) {
      OnConnectionStatusCallback callback = cache.get(deviceId);
      if (callback != null) {
        return callback.onChanged(deviceId, connectionStatus);
      }
    }
    return -1;
  }

  public void register(String deviceId, OnConnectionStatusCallback callback) {
    cache.put(deviceId, callback);
  }

  public void unregister(String deviceId) {
    cache.remove(deviceId);
  }

  public void unregisterAll() {
    cache.clear();
  }

}

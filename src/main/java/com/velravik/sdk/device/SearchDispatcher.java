/*
 * Holds at most one LAN-search listener and forwards each native search result to it. register
 * replaces the previous listener.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.LocalDevice;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;

public class SearchDispatcher {

  private volatile OnLocalSearchCallback callback;

  SearchDispatcher(DeviceManager deviceManager) {
    deviceManager.native_registerLocalSearchCallback(new OnLocalSearchCallback() {
      @Override
      public void onDeviceSearched(int result, LocalDevice device) {
        dispathch(result, device);
      }
    });
  }

  /**
   * Synchronized with register and unregister, so swapping the listener waits until any delivery
   * in progress has returned.
   */
  private synchronized void dispathch(int isSuccess, LocalDevice device) {
    if (callback != null) {
      callback.onDeviceSearched(isSuccess, device);
    }
  }

  public synchronized void register(OnLocalSearchCallback callback) {
    unregister();
    this.callback = callback;
  }

  public synchronized void unregister() {
    this.callback = null;
  }
}

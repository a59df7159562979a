/*
 * A single-method callback that receives an int result together with each LocalDevice found.
 */
package com.velravik.sdk.device.callback;

import com.velravik.sdk.device.bean.LocalDevice;

/**
 * A device found by the LAN search, called by the native library.
 */
public interface OnLocalSearchCallback {

    void onDeviceSearched(int result, LocalDevice device);
}

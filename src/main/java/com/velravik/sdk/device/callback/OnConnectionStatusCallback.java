/*
 * A single-method callback that receives a device id and an int status and returns an int.
 */
package com.velravik.sdk.device.callback;

/**
 * Connection status changes of a device, called by the native library.
 */
public interface OnConnectionStatusCallback {

    int onChanged(String deviceId, int connectionStatus);
}

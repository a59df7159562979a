/*
 * A single-method listener that receives the device id, the MsgType tag and the raw byte array as
 * sent.
 */
package com.velravik.sdk.device.callback.data;

import com.velravik.sdk.device.constant.MsgType;

/**
 * Extend data (free-form bytes, e.g. JSON of a garage door) sent by a device.
 */
public interface OnExtendDataCallback {

    void onRecieve(String devId, MsgType msgType, byte[] data);
}

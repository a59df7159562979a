/*
 * A single-method listener that receives the device id, the MsgType tag and one AvData audio
 * frame.
 */
package com.velravik.sdk.device.callback.data;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.MsgType;

/**
 * Audio frames of a device.
 */
public interface OnAudioDataCallback {

    void onRecieve(String devId, MsgType msgType, AvData avData);
}

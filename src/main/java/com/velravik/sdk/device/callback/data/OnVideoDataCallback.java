/*
 * A single-method listener that receives the device id, the MsgType tag and one AvData video
 * frame.
 */
package com.velravik.sdk.device.callback.data;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.MsgType;

/**
 * Video frames of a device.
 */
public interface OnVideoDataCallback {

    void onRecieve(String devId, MsgType msgType, AvData avData);
}

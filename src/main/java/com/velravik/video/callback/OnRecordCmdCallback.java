/*
 * Callback that takes start and stop record commands for one channel's stream, plus audio data
 * tagged with a device id and a message type.
 */
package com.velravik.video.callback;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.MsgType;

/**
 * Record commands for the stream of one channel, and the audio to mix into the recording.
 */
public interface OnRecordCmdCallback {
    /**
     * @param filePath the MP4 file to write
     * @param videoFps the frame rate the stream runs at
     */
    void onStartRecord(String filePath, int videoFps);

    void onStopRecord();

    void onAudioDataReceive(String deviceId, MsgType msgType, AvData avData);
}

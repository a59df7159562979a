/*
 * Reports media state changes. Capture and record also pass a file path, record adds a channel id,
 * and video passes the device id.
 */
package com.velravik.video.device.listener;

import com.velravik.player.listener.MediaState;

public interface OnMediaStateListener {
    void onAudioStateChange(MediaState state);
    void onCaptureStateChange(MediaState state, String path);
    void onRecordStateChange(MediaState state,int nChannelid, String path);
    void onTalkStateChange(MediaState state);
    void onVideoStateChange(String deviceId, MediaState mediaState);
}

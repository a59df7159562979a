/*
 * View contract for live playback that reports media state changes for audio, talk, video (per
 * device id), snapshot capture with its URI, and recording with its URI and a hint.
 */
package com.velravik.video.device.view;

import com.velravik.player.listener.MediaState;
import com.velravik.video.base.mvp.IBaseView;

public interface ILivePlayView extends IBaseView {
    public void showAudioState(MediaState state);

    public void showTalkState(MediaState state);

    public void showVideoState(String deviceId, MediaState state);

    public void showCaptureState(MediaState state, String captureUri);

    public void showRecordState(MediaState state, String recordUri, String hint);
}

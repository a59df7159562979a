/*
 * Callback for state changes of five media kinds: audio, capture, talk, video recording and video.
 * Each call names the stream by UniqueId and gives its new MediaState.
 */
package com.velravik.player.listener;

import com.velravik.player.content.UniqueId;

public interface OnMediaStateChangedListener {
    void OnAudioStateChanged(UniqueId uniqueId, MediaState mediaState);

    void OnCaptureStateChanged(UniqueId uniqueId, MediaState mediaState);

    void OnTalkStateChanged(UniqueId uniqueId, MediaState mediaState);

    void OnVideoRecordStateChanged(UniqueId uniqueId, MediaState mediaState);

    void OnVideoStateChanged(UniqueId uniqueId, MediaState mediaState);
}

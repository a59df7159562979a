/*
 * Callbacks a presenter uses to start playback of a cloud recording from a start position, or of
 * an SD-card recording.
 */
package com.velravik.video.device.view;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.video.base.mvp.IBaseView;

public interface ICloudSdPlayView extends IBaseView {
    void handleCloudStartVideo(CloudRecordDevice route, int startPosition);

    void handleSDStartVideo(SdRecordDevice route);
}

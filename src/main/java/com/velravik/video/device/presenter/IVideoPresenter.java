/*
 * Lists the playback controls a video screen drives: live and main/sub stream video, audio, talk,
 * recording, capture, seeking and fisheye rendering. It also covers the data sources to play: a
 * device id, a multi-channel device, a local file, a cloud record or an SD record. VideoPresenter
 * implements each method by delegating to a ControlManager, and results come back to the view
 * through state callbacks rather than return values.
 */
package com.velravik.video.device.presenter;

import com.velravik.player.content.RecordCallback;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.window.ScreenType;
import com.velravik.video.base.mvp.IBasePresenter;
import com.galvotra.fisheye.render.FishEyeRender;

public interface IVideoPresenter extends IBasePresenter {

    void clickRecord();
    void prepare();
    void startVideo();
    void stopVideo();
    void startAudio();
    void stopAudio();
    void clickAudio();
    void seekTo(int time);
    void clickTalk();
    void startTalk();
    void stopTalk();
    void capture();
    void release();
    void pause();
    void resume();
    void stopRecord();
    void setIsSilence(boolean isSilence);
    void setMultiChanData(MultiChannelDevice device);
    void setLocalRecordData(String localRecordFilePath);
    void setCloudPlayData(CloudRecordDevice rdata);
    void setData(String id);
    void setSDRecordData(SdRecordDevice device);
    /**
     * VideoPresenter maps this to the control manager's switchScreenState.
     */
    void multiply();

    void updateData(String id);
    void startVideo(boolean isMainStream);
    void stopVideo(boolean isMainStream);
    void stopVideoData();
    void setChannel(int channel);
    void resize(int channelNo, float ratio);
    void initPlay(int channelNum, float ratio, ScreenType scaleType);
    /**
     * VideoPresenter maps this to selectSubScreen with the given device id.
     */
    void replaceWith(String devid);
    void changeChannels(int[] channels);
    /**
     * The duration and the current position are both read straight from the control manager at the
     * moment of the call.
     */
    int getDuration();
    void setInstallOrientation(FishEyeRender.DisplayScene orientation);
    void setCameraType(FishEyeRender.CameraType type);
    void setRecordCallback(RecordCallback recordCallback);
    int getCurrentPosition();
}

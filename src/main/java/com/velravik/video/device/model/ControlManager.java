/*
 * Abstract base for device players that holds the state they share (device entities, ids, the
 * player handle, the channel list and listeners) and gives every control method an empty default,
 * so each subclass overrides only the operations it supports. The only working logic is the
 * recording clock: startTimer reports an elapsed-second count to the media state listener once a
 * second on a timer thread, and stopTimer resets that count and discards the timer. The listeners
 * and the id are plain setters whose values subclasses read later, so they must be set before the
 * behaviour that uses them runs.
 */
package com.velravik.video.device.model;

import com.velravik.player.SPlayer;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.content.UniqueId;
import com.velravik.player.entity.ChannelDevice;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.device.bean.VideoDevice;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.listener.OnCallbackListener;
import com.velravik.video.device.listener.OnDeviceCallback;
import com.velravik.video.device.listener.OnMediaStateListener;
import com.velravik.video.device.listener.OnPlayerClickListener;
import com.galvotra.fisheye.render.FishEyeRender;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @desction: 控制操作
 */
public abstract class ControlManager {


    protected IVideoPlayModel videoPlayModel;

    protected SdRecordDevice sdRecordDevice;
    protected MultiChannelDevice multiChannelDevice;
    protected CloudRecordDevice cloudRecordDevice;
    protected VideoDevice currentVideoDevice;
    protected LocalRecord localRecord;
    /**
     * Left unset here; ActionControlManager fills it from the device cache in setId and targets it
     * when controlling the garage door.
     */
    protected Device device;
    protected ChannelDevice channelDevice;
    //播放类型
    protected VideoDataType videoDataType;
    /**
     * Stored by setId, which subclasses may override to derive further state from it.
     */
    protected String id;
    protected String cloud_id;
    protected String sd_id;
    protected String local_id;
    protected SPlayer sPlayer;
    protected int[] channels;


    /**
     * Methods with an empty body, here and below, are no-op defaults: calling one on a subclass
     * that does not override it has no effect.
     */
    public void updateData(String action) {
    }

    public void switchScreenState() {
    }

    public void setIsSilence(boolean isSilence) {
    }

    public void setInstallOrientation(FishEyeRender.DisplayScene displayScene) {
    }

    public void setCameraType(FishEyeRender.CameraType cameraType) {
    }

    /**
     * Seconds elapsed in the current recording; the timer thread increments it and stopTimer sets
     * it back to 0.
     */
    int recordCount;
    /**
     * Together with recordTimerTask this is null while no recording clock runs; stopTimer clears
     * both at once.
     */
    Timer recordTimer;
    TimerTask recordTimerTask;
    protected boolean isCardPlayer;

    /**
     * Both null checks make repeated calls harmless: while a clock runs nothing new is created or
     * scheduled. onMediaStateListener must be set first, because the task calls it directly on
     * every tick.
     */
    protected void startTimer() {
        if (recordTimerTask == null) {
            recordTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Incremented before reporting, so the first tick reports 1, the next one 2,
                    // and so on.
                    recordCount++;
                    onMediaStateListener.onRecordStateChange(MediaState.RUNNING, recordCount, "");
                }
            };
        }
        if (recordTimer == null) {
            recordTimer = new Timer();
            // A delay of 0 and a period of 1000 ms make the first tick run at once, then one tick
            // per second.
            recordTimer.schedule(recordTimerTask, 0, 1000);
        }

    }

    /**
     * Both objects are nulled after cancel because a cancelled Timer or TimerTask cannot be
     * scheduled again; the next startTimer must build new ones.
     */
    protected void stopTimer() {
        recordCount = 0;
        if (recordTimerTask != null) {
            recordTimerTask.cancel();
            recordTimerTask = null;
        }
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }


    protected OnCallbackListener onCallbackListener;
    protected OnMediaStateListener onMediaStateListener;
    protected OnDeviceCallback onDeviceCallback;
    protected OnPlayerClickListener onPlayerClickListener;

    public void setOnPlayerClickListener(OnPlayerClickListener onPlayerClickListener) {
        this.onPlayerClickListener = onPlayerClickListener;
    }

    public void setCurrentVideoDevice(VideoDevice currentVideoDevice) {
        this.currentVideoDevice = currentVideoDevice;
    }

    public void setChannel(int channel) {
    }

    public void changeChannel(int[] channel) {
    }

    public void selectSubScreen(String channelID) {
    }

    protected UniqueId uniqueId;


    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    public void setOnMediaStateListener(OnMediaStateListener onMediaStateListener) {
        this.onMediaStateListener = onMediaStateListener;
    }


    public void setOnDeviceCallback(OnDeviceCallback onDeviceCallback) {
        this.onDeviceCallback = onDeviceCallback;
    }

    /**
     * Default position and duration are 0; subclasses that play recordings can override these.
     */
    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setLocalRecordData(String fileName) {
    }

    public void setCloudRecordData(CloudRecordDevice cloudRecordDevice) {
    }

    public void setSDRecordData(SdRecordDevice sdRecordDevice) {
    }

    public void setMultiChanDevice(MultiChannelDevice multiChannelDevice) {
    }

    public void setRecordCallback(RecordCallback recordCallback) {
    }

    public void initPlay(int index, float volume, ScreenType screenType) {

    }

    public void startVideo(boolean isResetPlayVideo) {
    }

    public void resize(int videoQuality, float volume) {
    }


    public void startAudio() {
    }

    public void stopAudio() {
    }

    public void startTalk() {
    }

    public void stopTalk() {
    }

    public void stopRecord() {
    }

    public void capture() {
    }

    public void clickAudio() {
    }

    public void clickRecord() {
    }

    public void clickTalk() {
    }

    public void prepare() {
    }

    public void release() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void getLayout() {
    }

    public void getCloudRecordList(long date) {
    }

    public void getSDRecordList(long date) {
    }

    public void getCloudRecordList(long date, int page) {
    }

    public void getSdState() {
    }

    public void getCloudState() {
    }

    public void getCloudStateByList(List<Device> list) {
    }
    public void getCloudRecordPlayInfoByPushMsg(PushMsg pushMsg){}

    public void getSDRecordList(long date, int page) {
    }

    public void getCloudRecordPlayInfo(long position) {
    }

    public void startVideo() {
    }

    public void getCloudRecordPlayInfo(long startTime, int recordId) {
    }

    public void seekTo(int msec) {
    }

    public void getSDRecordPlayInfo(long startTime) {
    }

    public void getSDRecordPlayInfo(long startTime, int recordId) {
    }

    public void stopVideo(boolean waitForStop) {
    }

    public void stopVideo() {
    }

    public void stopVideoData() {
    }

    /**
     * No-op here; ActionControlManager overrides it to send a command to the garage door.
     */
    public void controlGarageDoor(int ci) {
    }

}

/*
 * Drives one video player for a screen. Control calls pass through to a VideoControlManager built
 * around the given SPlayer, and that manager reports media state changes and taps back through the
 * two listener interfaces this class implements. State callbacks are posted to the main thread
 * before they reach the view; the double tap is the only callback forwarded directly. Static
 * helpers turn second or millisecond counts into the clock text shown for recordings.
 */
package com.velravik.video.device.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.velravik.player.SPlayer;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.listener.OnMediaStateListener;
import com.velravik.video.device.listener.OnPlayerClickListener;
import com.velravik.video.device.model.ControlManager;
import com.velravik.video.device.model.impl.VideoControlManager;
import com.velravik.video.device.presenter.IVideoPresenter;
import com.velravik.video.device.view.ILivePlayView;
import com.velravik.video.device.view.IPlayerGestureView;
import com.galvotra.fisheye.render.FishEyeRender;

public class VideoPresenter implements OnMediaStateListener, OnPlayerClickListener, IVideoPresenter {
    private ILivePlayView videoPlayView;
    private IPlayerGestureView playerGestureView;
    private ControlManager controlManager;

    public VideoPresenter(ILivePlayView videoPlayView, VideoDataType dataType, SPlayer player) {
        // The three-argument form passes needMainStream as false.
        this(videoPlayView, dataType, player, false);

    }

    public VideoPresenter(IBaseView videoPlayView, VideoDataType dataType, SPlayer player, boolean needMainStream) {
        // Either cast is skipped when the view lacks that interface, leaving the field null; every
        // callback below checks for null before using it.
        if (videoPlayView instanceof ILivePlayView)
            this.videoPlayView = (ILivePlayView) videoPlayView;
        if (videoPlayView instanceof IPlayerGestureView)
            this.playerGestureView = (IPlayerGestureView) videoPlayView;
        controlManager = new VideoControlManager(dataType, player, needMainStream);
        // Both listeners are this presenter, so every media and gesture event from the manager
        // comes back through the methods at the end of this class.
        controlManager.setOnMediaStateListener(this);
        controlManager.setOnPlayerClickListener(this);
    }

    /**
     * Formats a number of seconds as HH:mm:ss.
     */
    public static String formatTimerTime(int seconds) {
        // Hours are not capped. Example: 3725 seconds gives 1 hour, 125 seconds left over, 2
        // minutes and 5 seconds, so "01:02:05"; 90000 seconds gives "25:00:00".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 3600 % 60;
        StringBuilder builder = new StringBuilder();
        if (hours < 10) {
            builder.append("0");
        }
        builder.append(hours);
        builder.append(":");
        if (minutes < 10) {
            builder.append(0);
        }
        builder.append(minutes);
        builder.append(":");
        if (secs < 10) {
            builder.append(0);
        }
        return builder.append(secs).toString();
    }

    /**
     * Formats milliseconds as HH:mm:ss, or mm:ss when there are no whole hours.
     */
    public static String switchRecordTime(int millis) {
        // Example: 3725000 ms is 3725 s, 62 min and 1 h, leaving 5 s and 2 min, so "01:02:05".
        // 65000 ms gives 0 hours, so only "01:05" is returned.
        int totalSeconds = millis / 1000;
        int totalMinutes = totalSeconds / 60;
        int totalHours = totalMinutes / 60;
        int seconds = totalSeconds % 60;
        int minutes = totalMinutes % 60;
        // Hours wrap at 24, so 25 hours show as "01:…" and exactly 24 hours drop to the mm:ss
        // form.
        int hours = totalHours % 24;
        String hourText = hours >= 10 ? "" + hours : "0" + hours;
        String minuteText;
        if (minutes >= 10) {
            minuteText = "" + minutes;
        } else {
            minuteText = "0" + minutes;
        }
        String secondText;
        if (seconds >= 10) {
            secondText = "" + seconds;
        } else {
            secondText = "0" + seconds;
        }
        return hours > 0 ? hourText + ":" + minuteText + ":" + secondText : minuteText + ":" + secondText;
    }

    /**
     * Formats a number of seconds as HH:mm:ss.
     */
    public static String switchTime(int time) {
        // Produces the same text as formatTimerTime, with unbounded hours. Example: 59 gives
        // "00:00:59" and 3661 gives "01:01:01".
        int seconds = time % 60;
        int totalMinutes = time / 60;
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        return (hours >= 10 ? "" + hours : "0" + hours) + ":" + (minutes >= 10 ? "" + minutes : "0" + minutes) + ":"
                + (seconds >= 10 ? "" + seconds : "0" + seconds);
    }

    @Override
    public void clickRecord() {
        controlManager.clickRecord();
    }

    @Override
    public void prepare() {
        controlManager.prepare();
    }

    @Override
    public void startVideo() {
        controlManager.startVideo();
    }

    @Override
    public void stopVideo() {
        controlManager.stopVideo();
    }

    @Override
    public void startAudio() {
        controlManager.startAudio();
    }

    @Override
    public void stopAudio() {
        controlManager.stopAudio();
    }

    @Override
    public void clickAudio() {
        // The lock covers only creating and starting the thread. controlManager.clickAudio runs
        // outside it, so calls from clicks that overlap are not ordered by this block.
        synchronized (this) {
            // toggling audio may block, so it runs off the caller's thread
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    controlManager.clickAudio();
                }
            }.start();
        }
    }

    @Override
    public void seekTo(int time) {
        controlManager.seekTo(time);
    }

    @Override
    public void clickTalk() {
        controlManager.clickTalk();
    }

    @Override
    public void startTalk() {
        controlManager.startTalk();
    }

    @Override
    public void stopTalk() {
        controlManager.stopTalk();
    }

    @Override
    public void capture() {
        controlManager.capture();
    }

    @Override
    public void release() {
        controlManager.release();
    }

    @Override
    public void pause() {
        controlManager.pause();
    }

    @Override
    public void resume() {
        controlManager.resume();
    }

    @Override
    public void stopRecord() {
        controlManager.stopRecord();
    }

    @Override
    public void setIsSilence(boolean isSilence) {
        controlManager.setIsSilence(isSilence);
    }

    @Override
    public void setMultiChanData(MultiChannelDevice device) {
        controlManager.setMultiChanDevice(device);
    }

    @Override
    public void setLocalRecordData(String localRecordFilePath) {
        controlManager.setLocalRecordData(localRecordFilePath);
    }

    @Override
    public void setCloudPlayData(CloudRecordDevice rdata) {
        controlManager.setCloudRecordData(rdata);
    }

    @Override
    public void setData(String id) {
        controlManager.setId(id);
    }

    @Override
    public void setSDRecordData(SdRecordDevice device) {
        controlManager.setSDRecordData(device);
    }

    @Override
    public void multiply() {
        // The "multiply" action is the control manager's screen-state switch.
        controlManager.switchScreenState();
    }

    @Override
    public void startVideo(boolean isMainStream) {
        controlManager.startVideo(isMainStream);
    }

    @Override
    public void stopVideo(boolean isMainStream) {
        controlManager.stopVideo(isMainStream);
    }

    @Override
    public void stopVideoData() {
        controlManager.stopVideoData();
    }

    @Override
    public void updateData(String id) {
        controlManager.updateData(id);
    }

    @Override
    public void setChannel(int channel) {
        controlManager.setChannel(channel);
    }

    @Override
    public void resize(int channelNo, float ratio) {
        controlManager.resize(channelNo, ratio);
    }

    @Override
    public void initPlay(int channelNum, float ratio, ScreenType scaleType) {
        controlManager.initPlay(channelNum, ratio, scaleType);
    }

    @Override
    public void replaceWith(String devid) {
        // Replacing means selecting the sub-screen for the given device id.
        controlManager.selectSubScreen(devid);
    }

    @Override
    public void changeChannels(int[] channels) {
        controlManager.changeChannel(channels);
    }

    @Override
    public int getDuration() {
        return controlManager.getDuration();
    }

    @Override
    public void setInstallOrientation(FishEyeRender.DisplayScene orientation) {
        controlManager.setInstallOrientation(orientation);
    }

    @Override
    public void setCameraType(FishEyeRender.CameraType cameraType) {
        controlManager.setCameraType(cameraType);
    }

    @Override
    public void setRecordCallback(RecordCallback recordCallback) {
        controlManager.setRecordCallback(recordCallback);
    }

    @Override
    public int getCurrentPosition() {
        return controlManager.getCurrentPosition();
    }

    @Override
    public void onAudioStateChange(final MediaState state) {
        // Each callback posts to a fresh main-looper Handler, so views update on the UI thread.
        // The captured parameters are final for the anonymous Runnable, and the null check happens
        // at run time.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    videoPlayView.showAudioState(state);
                }
            }
        });
    }

    @Override
    public void onCaptureStateChange(final MediaState state, final String path) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    videoPlayView.showCaptureState(state, path);
                }
            }
        });
    }

    @Override
    public void onDoubleClick() {
        // Runs on the caller's thread, with no main-thread post, unlike onSingleClick.
        if (playerGestureView != null) {
            playerGestureView.onDoubleClick();
        }
    }

    @Override
    public void onRecordStateChange(final MediaState state, final int time, final String filepath) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    // The record time goes through switchTime, so it is read as seconds and shown
                    // as HH:mm:ss.
                    videoPlayView.showRecordState(state, switchTime(time), filepath);
                }
            }
        });
    }

    @Override
    public void onSingleClick(final String id) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (playerGestureView != null) {
                    // The clicked id passes through unchanged, so the view can tell which device's
                    // window was tapped.
                    playerGestureView.onSingleClick(id);
                }
            }
        });
    }

    @Override
    public void onTalkStateChange(final MediaState state) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    videoPlayView.showTalkState(state);
                }
            }
        });
    }

    @Override
    public void onVideoStateChange(final String id, final MediaState state) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (videoPlayView != null) {
                    videoPlayView.showVideoState(id, state);
                }
            }
        });
    }
}

/*
 * Turns each kind of UniqueId into the calls that play it, and reports progress through the media
 * state listener inherited from MediaController. Device playback, live or SD card, follows one
 * order: report STARTING, attach the player through DevicePlayHelper, send the device command on a
 * new thread, then either watch the channels with StateMonitor and report STARTED, or detach and
 * report START_FAIL. Stopping runs the reverse: unwatch, end decoding, stop the player, then
 * optionally send the stop command. The set of recording device ids is shared between recording
 * and stopping live video, and mCloudPlayer is kept so that pause and resume can reach the cloud
 * download.
 */
package com.velravik.player.content;

import android.graphics.Bitmap;
import android.media.MediaPlayer;

import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.helper.SdRepairHelper;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.response.StartVideoResponse;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.galvotra.fisheye.render.FishEyeRender;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Plays the video of the player's sources and reports each video, capture and record state to the
 * listener.
 * <p>
 * Live video of a device (or of NVR channels): the device's stream is asked for with the start
 * video command, its raw frames come from the SDK's video dispatcher to DevicePlayHelper, which
 * decodes them (RawDataProcessor, DecoderHelper, the native Decoder) and hands each picture to the
 * VelravikPlayer; the player's renderer reports the first picture (RUNNING) or a timeout. Cloud
 * records go through CloudRecordPlayback, SD card records through the play record command, local
 * files through MediaPlayer.
 */
public class VideoController extends MediaController {
    private static final String TAG = "VideoController";
    /**
     * The channel an IPC's stream is asked for and drawn under.
     */
    private static final int IPC_CHANNEL = 1;

    private FishEyeRender mFishEyeRender;
    /**
     * The last cloud playback started here, used only by pause and resume of cloud ids; it stays
     * set after stopCloudPlayer.
     */
    private CloudRecordPlayback mCloudPlayer;
    /**
     * Filled by startRecord and emptied by stopRecord and stopDanaPlayer. The result of remove
     * tells whether a recording was running, so each recording's stop is reported only once.
     */
    private final Set<String> mRecordingDevices = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Options of a live stream.
     */
    public static class Parameter {
        /**
         * 45 is also the quality used where no Parameter is given, as in startDanaChannelPlayer
         * and changeChannel.
         */
        private int quality = 45;

        public Parameter() {
        }

        public int getQuality() {
            return quality;
        }

        /**
         * The stream quality the device is asked for, 0 (lowest) to 100 (highest).
         */
        public void setQuality(int quality) {
            this.quality = quality;
        }
    }

    /**
     * Every video state passes through here; with no listener set, states are dropped.
     */
    private void notifyVideoState(UniqueId uniqueId, MediaState state) {
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, state);
        }
    }

    /**
     * The channels an id plays: channel 1 of an IPC, the listed channels, or for a channel matrix
     * its one channel (1x1) or the device's mixed picture on channel 0.
     */
    static int[] channelsOf(UniqueId uniqueId) {
        // A ChannelNumber's array is returned as is, not copied, so the player and the commands
        // share it.
        if (uniqueId instanceof UniqueId.ChannelNumber) {
            return (int[]) uniqueId.getUniqueId();
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] table = (int[][]) uniqueId.getUniqueId();
            // For example, {{3}} plays channel 3 alone, while {{1, 2}, {3, 4}} asks for channel 0.
            if (table.length == 1 && table[0].length == 1) {
                return new int[]{table[0][0]};
            }
            // A table with no rows, or with one empty row, also ends here and asks for channel 0.
            return new int[]{0};
        }
        // DeviceId and every other kind fall back to the IPC channel, so a DeviceId plays {1}.
        return new int[]{IPC_CHANNEL};
    }

    private StartVideoRequest setupStartVideoRequest(int channel, int quality) {
        StartVideoRequest request = new StartVideoRequest();
        request.setCh_no(channel);
        request.setVideo_quality(quality);
        return request;
    }

    private StopVideoRequest setupStopVideoRequest(int channel) {
        StopVideoRequest request = new StopVideoRequest();
        request.setCh_no(channel);
        return request;
    }

    /**
     * Boxes the channels so that Observable.from can emit them one by one; an empty array gives an
     * observable that completes with no items.
     */
    private static Observable<Integer> each(int[] channels) {
        Integer[] boxed = new Integer[channels.length];
        for (int i = 0; i < channels.length; i++) {
            boxed[i] = channels[i];
        }
        return Observable.from(boxed);
    }

    /**
     * Asks the device for the stream of each channel; one response per channel.
     */
    private Observable<StartVideoResponse> startVideoCommands(final Device device, int[] channels, final int quality) {
        // concatMap waits for each channel's command to finish before sending the next, so answers
        // come in channel order; with {1, 2}, channel 2 is asked for only after channel 1
        // answered.
        return each(channels).concatMap(new Func1<Integer, Observable<StartVideoResponse>>() {
            @Override
            public Observable<StartVideoResponse> call(Integer channel) {
                return getCommand().startVideo(setupCmdDeviceInfo(device), setupStartVideoRequest(channel, quality));
            }
        });
    }

    private Observable<BaseCmdResponse> stopVideoCommands(final Device device, int[] channels) {
        return each(channels).concatMap(new Func1<Integer, Observable<BaseCmdResponse>>() {
            @Override
            public Observable<BaseCmdResponse> call(Integer channel) {
                return getCommand().stopVideo(setupCmdDeviceInfo(device), setupStopVideoRequest(channel));
            }
        });
    }

    /**
     * Adds one StateMonitor entry per channel; unwatch must get the same channels to remove them
     * all.
     */
    private void watch(StateMonitor.Type type, String deviceId, int[] channels) {
        for (int channel : channels) {
            StateMonitor.getInstance().watch(type, deviceId, channel);
        }
    }

    private void unwatch(StateMonitor.Type type, String deviceId, int[] channels) {
        for (int channel : channels) {
            StateMonitor.getInstance().unwatch(type, deviceId, channel);
        }
    }

    /**
     * Draws the decoded pictures of the device's channels (live video or SD card records) on the
     * player.
     */
    private void bindRenderView(Category category, Device device, int[] channels, VelravikPlayer player) {
        // The fisheye and DVR/NVR flags are read from the device on every call and passed along
        // with the channels.
        DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), category,
                device.getDeviceId(), channels, DeviceHelper.isFishDevice(device),
                DeviceHelper.isDvrOrNvr(device), player);
    }

    /**
     * Starts the live video of the channels: draw first, then ask the device, so no frame of the
     * answer is lost. STARTED when the device accepts, START_FAIL when it refuses.
     */
    private void startLive(final UniqueId uniqueId, final Device device, final int[] channels, int quality,
                           final VelravikPlayer player) {
        notifyVideoState(uniqueId, MediaState.STARTING);
        bindRenderView(Category.LIVE_VIDEO, device, channels, player);
        // subscribeOn moves the commands off the caller's thread. last keeps only the final
        // answer, so STARTED is reported once, after every channel was accepted; an empty channel
        // list ends in onError because last has nothing to emit.
        startVideoCommands(device, channels, quality)
                .subscribeOn(Schedulers.newThread())
                .last()
                .subscribe(new Subscriber<StartVideoResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure at any channel ends the whole chain; the player is detached
                        // and stopped so that no half-started view keeps drawing.
                        LogUtil.e(TAG, "start video of " + device.getDeviceId() + " failed: " + e);
                        DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId());
                        player.stop(true);
                        notifyVideoState(uniqueId, MediaState.START_FAIL);
                    }

                    @Override
                    public void onNext(StartVideoResponse response) {
                        // Channels are watched only after the device accepted, so a refused start
                        // leaves nothing to unwatch.
                        watch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), channels);
                        notifyVideoState(uniqueId, MediaState.STARTED);
                    }
                });
    }

    /**
     * The channels are set on the player from the id before starting; parameter must not be null.
     */
    public void startDanaIPCPlayer(UniqueId uniqueId, Device device, VelravikPlayer player, Parameter parameter) {
        int[] channels = channelsOf(uniqueId);
        player.setChannels(channels);
        startLive(uniqueId, device, channels, parameter.getQuality(), player);
    }

    /**
     * Draws a stream that is already running for the device, without asking the device.
     */
    public void startDanaIPCPlayerNoCmd(UniqueId uniqueId, Device device, VelravikPlayer player) {
        // Reports no video state and starts no StateMonitor watch; it only sets channels and
        // attaches the player.
        int[] channels = channelsOf(uniqueId);
        player.setChannels(channels);
        bindRenderView(Category.LIVE_VIDEO, device, channels, player);
    }

    /**
     * The player's channels are already set by the caller.
     */
    public void startDanaChannelPlayer(UniqueId uniqueId, Device device, DataType dataType, VelravikPlayer player) {
        // Uses the default quality of a fresh Parameter.
        startLive(uniqueId, device, channelsOf(uniqueId), new Parameter().getQuality(), player);
    }

    /**
     * Moves a running NVR view to other channels: the pictures of the new channels are drawn and
     * the device is asked for their streams; the subscriber gets each answer.
     */
    public void changeChannel(UniqueId uniqueId, Device device, DataType dataType, VelravikPlayer player,
                              Subscriber<? super StartVideoResponse> subscriber) {
        // Unlike startLive, the channels are watched before the device answers and no state is
        // reported. The subscriber gets every channel's answer, since last is not applied, and it
        // also gets any error.
        int[] channels = channelsOf(uniqueId);
        bindRenderView(Category.LIVE_VIDEO, device, channels, player);
        watch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), channels);
        startVideoCommands(device, channels, new Parameter().getQuality())
                .subscribeOn(Schedulers.newThread())
                .subscribe(subscriber);
    }

    /**
     * Stops drawing on the player; the device keeps sending.
     */
    public void unbindRenderView(UniqueId uniqueId, Device device, VelravikPlayer player) {
        // Only drawing for this player ends: no state is reported, nothing is unwatched and no
        // stop command is sent.
        DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), player);
        player.stop(true);
    }

    /**
     * Stops the live video: decoding ends and the device is told to stop sending.
     *
     * @param noCommand   true when the connection is going away anyway (a suspending device):
     *                    the stop command is not sent
     * @param keepPicture true to leave the last picture on screen instead of black
     */
    public void stopDanaPlayer(final UniqueId uniqueId, Device device, VelravikPlayer player, boolean noCommand,
                               boolean keepPicture) {
        // With no device, nothing is reported, not even STOPPING.
        if (device == null) {
            return;
        }
        int[] channels = channelsOf(uniqueId);
        notifyVideoState(uniqueId, MediaState.STOPPING);
        // channelsOf must give the same channels as at start, so the id must be the one the view
        // was started with.
        unwatch(StateMonitor.Type.LIVE_VIDEO, device.getDeviceId(), channels);
        // A running recording is stopped and reported STOPPED before decoding ends; remove returns
        // false when none runs, and then no record state is sent.
        if (mRecordingDevices.remove(device.getDeviceId())) {
            DevicePlayHelper.getInstance().stopRecord(device.getDeviceId());
            notifyRecordState(uniqueId, MediaState.STOPPED);
        }
        DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId());
        // The second argument clears the screen, so keepPicture true passes false and the last
        // frame stays.
        player.stop(true, !keepPicture);
        // Here STOPPED is reported at once; otherwise it waits for the device's answer in
        // stopAnswer.
        if (noCommand) {
            notifyVideoState(uniqueId, MediaState.STOPPED);
            return;
        }
        // last again keeps only the final answer, so STOPPED comes once after all channels, and a
        // failure at any channel ends the chain as STOP_FAIL.
        stopVideoCommands(device, channels)
                .subscribeOn(Schedulers.newThread())
                .last()
                .subscribe(stopAnswer(uniqueId));
    }

    /**
     * STOPPED when the device takes the stop command, STOP_FAIL when it refuses.
     */
    private Subscriber<BaseCmdResponse> stopAnswer(final UniqueId uniqueId) {
        return new Subscriber<BaseCmdResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                notifyVideoState(uniqueId, MediaState.STOP_FAIL);
            }

            @Override
            public void onNext(BaseCmdResponse response) {
                notifyVideoState(uniqueId, MediaState.STOPPED);
            }
        };
    }

    /**
     * Plays a cloud record: its frames go to videoReceiver, its audio to audioReceiver. The end of
     * the record is reported as END, a failed download or decode as OTHER_ERROR.
     */
    public void startCloudPlayer(final UniqueId uniqueId, CloudRecordPlayback cloudPlayer,
                                 CloudRecordStorageType storageType, CloudRecordPlayInfo playInfo,
                                 CloudRecordPlayback.RawLiveVideoReceiver videoReceiver,
                                 CloudRecordPlayback.LiveAudioReceiver audioReceiver) {
        // A null playback fails before mCloudPlayer is touched, so an earlier playback stays the
        // one that pause and resume reach.
        if (cloudPlayer == null) {
            notifyVideoState(uniqueId, MediaState.START_FAIL);
            return;
        }
        // Kept even when the start below fails.
        mCloudPlayer = cloudPlayer;
        boolean started = cloudPlayer.playVideoRawByCloudRecordPlayInfo(storageType, playInfo, videoReceiver,
                audioReceiver, new OnCloudRecordPlaybackStateListener() {
                    @Override
                    public void onPlaybackEnd() {
                        notifyVideoState(uniqueId, MediaState.END);
                    }

                    @Override
                    public void onPlaybackError() {
                        notifyVideoState(uniqueId, MediaState.OTHER_ERROR);
                    }
                });
        // START_FAIL is reported here on a false return; this method never sends STARTING or
        // STARTED, in either case.
        if (!started) {
            notifyVideoState(uniqueId, MediaState.START_FAIL);
        }
    }

    /**
     * The caller has already stopped the cloud download and decoding.
     */
    public void stopCloudPlayer(UniqueId uniqueId, Device device, VelravikPlayer player, boolean keepPicture) {
        // STOPPED follows STOPPING at once, because nothing here waits for an answer.
        notifyVideoState(uniqueId, MediaState.STOPPING);
        player.stop(true, !keepPicture);
        notifyVideoState(uniqueId, MediaState.STOPPED);
    }

    /**
     * Plays an SD card record of the device from the record's start time (in seconds).
     */
    public void startSdPlayer(final UniqueId uniqueId, final Device device, final VelravikPlayer player,
                              final SdRecord sdRecord) {
        // An SD record plays exactly one channel, the record's own, whatever kind of id is given.
        final int[] channels = new int[]{sdRecord.getChannelNum()};
        notifyVideoState(uniqueId, MediaState.STARTING);
        bindRenderView(Category.SDCARD_VIDEO, device, channels, player);
        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(sdRecord.getChannelNum());
        // The record's start time is sent as the time stamp to play from.
        request.setTime_stamp(sdRecord.getStartTime());
        // No last is applied here, so each answer this observable emits runs onNext and reports
        // STARTED.
        getCommand().playRecord(setupCmdDeviceInfo(device), request)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<BaseCmdResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DevicePlayHelper.getInstance().stopPlayDevice(Category.SDCARD_VIDEO, device.getDeviceId());
                        player.stop(true);
                        notifyVideoState(uniqueId, MediaState.START_FAIL);
                    }

                    @Override
                    public void onNext(BaseCmdResponse response) {
                        // Watching and the repair helper start only once the device has accepted
                        // the play command.
                        watch(StateMonitor.Type.SD_RECORD, device.getDeviceId(), channels);
                        SdRepairHelper.getInstance().start(device.getDeviceId(), sdRecord.getChannelNum(),
                                sdRecord.getStartTime(), 0, setupCmdDeviceInfo(device));
                        notifyVideoState(uniqueId, MediaState.STARTED);
                    }
                });
    }

    /**
     * @param noCommand   true to leave the device playing (no stop command)
     * @param keepPicture true to leave the last picture on screen instead of black
     */
    public void stopSdPlayer(final UniqueId uniqueId, SdRecord sdRecord, Device device, VelravikPlayer player,
                             boolean noCommand, boolean keepPicture) {
        // Nothing is reported when the device or the record is missing.
        if (device == null || sdRecord == null) {
            return;
        }
        // The channel comes from the same record as in startSdPlayer, so it matches the one that
        // was watched.
        int[] channels = new int[]{sdRecord.getChannelNum()};
        notifyVideoState(uniqueId, MediaState.STOPPING);
        unwatch(StateMonitor.Type.SD_RECORD, device.getDeviceId(), channels);
        // The repair helper stops before decoding ends, the reverse of the start order.
        SdRepairHelper.getInstance().stop(device.getDeviceId(), sdRecord.getChannelNum());
        DevicePlayHelper.getInstance().stopPlayDevice(Category.SDCARD_VIDEO, device.getDeviceId());
        player.stop(true, !keepPicture);
        if (noCommand) {
            notifyVideoState(uniqueId, MediaState.STOPPED);
            return;
        }
        StopPlayRecordRequest request = new StopPlayRecordRequest();
        request.setCh_no(sdRecord.getChannelNum());
        // STOPPED or STOP_FAIL comes from stopAnswer; without last, each answer reports STOPPED.
        getCommand().stopPlayRecord(setupCmdDeviceInfo(device), request)
                .subscribeOn(Schedulers.newThread())
                .subscribe(stopAnswer(uniqueId));
    }

    /**
     * Live video cannot hold still; a cloud record pauses its download.
     */
    public void pauseDanaPlayer(UniqueId uniqueId, VelravikPlayer player) {
        // Only cloud ids reach the stored playback; other ids, or a cloud id before any cloud
        // start, pause just the player.
        if (uniqueId instanceof UniqueId.CloudId && mCloudPlayer != null) {
            mCloudPlayer.pause();
        }
        player.pause();
        // PAUSE is reported whether or not anything was playing.
        notifyVideoState(uniqueId, MediaState.PAUSE);
    }

    public void resumeDanaPlayer(UniqueId uniqueId, VelravikPlayer player) {
        if (uniqueId instanceof UniqueId.CloudId && mCloudPlayer != null) {
            mCloudPlayer.resume();
        }
        player.resume();
        // RUNNING is reported at once, not when the next picture is shown.
        notifyVideoState(uniqueId, MediaState.RUNNING);
    }

    /**
     * Prepares the file and starts it once prepared: RUNNING then, END at its end and OTHER_ERROR
     * on a playback error.
     */
    public void startMediaPlayer(final UniqueId uniqueId, LocalRecord localRecord, MediaPlayer player) throws IOException {
        notifyVideoState(uniqueId, MediaState.STARTING);
        // reset returns the MediaPlayer to idle, so setDataSource is allowed even after an earlier
        // playback.
        player.reset();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                notifyVideoState(uniqueId, MediaState.RUNNING);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyVideoState(uniqueId, MediaState.END);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                notifyVideoState(uniqueId, MediaState.OTHER_ERROR);
                // Returning true marks the error as handled, so the completion listener does not
                // also fire and report END.
                return true;
            }
        });
        // setDataSource can throw IOException, which reaches the caller after STARTING has already
        // been reported.
        player.setDataSource(localRecord.getFilePath());
        player.prepareAsync();
        // STARTED is sent as soon as preparing begins; RUNNING comes later, from onPrepared.
        notifyVideoState(uniqueId, MediaState.STARTED);
    }

    public void stopMediaPlayer(UniqueId uniqueId, MediaPlayer player) {
        try {
            // isPlaying can throw IllegalStateException, for example after a playback error, so it
            // is caught and reset still runs.
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "stopMediaPlayer: " + e.getMessage());
        }
        // reset leaves the player idle for the next startMediaPlayer; stopping reports no state.
        player.reset();
    }

    public void pauseMediaPlayer(UniqueId uniqueId, MediaPlayer player) {
        // Pausing a player that is not playing does nothing and reports nothing.
        if (player.isPlaying()) {
            player.pause();
            notifyVideoState(uniqueId, MediaState.PAUSE);
        }
    }

    public void resumeMediaPlayer(UniqueId uniqueId, MediaPlayer player) {
        // Only a player that is not playing is started and reported RUNNING.
        if (!player.isPlaying()) {
            player.start();
            notifyVideoState(uniqueId, MediaState.RUNNING);
        }
    }

    /**
     * Position and duration are in milliseconds, as MediaPlayer gives them.
     */
    public int mediaPlayerGetCurrentPosition(UniqueId uniqueId, MediaPlayer player) {
        return player.getCurrentPosition();
    }

    public int mediaPlayerGetDuration(UniqueId uniqueId, MediaPlayer player) {
        return player.getDuration();
    }

    public void mediaPlayerSeekTo(UniqueId uniqueId, int msec, MediaPlayer player) {
        player.seekTo(msec);
    }

    private void notifyCaptureState(UniqueId uniqueId, MediaState state) {
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.OnCaptureStateChanged(uniqueId, state);
        }
    }

    private void notifyRecordState(UniqueId uniqueId, MediaState state) {
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.OnVideoRecordStateChanged(uniqueId, state);
        }
    }

    /**
     * Saves the picture the player shows to filePath (written on a worker thread; the local
     * broadcast "Action_Screent_Shot" tells when it is there). START_FAIL when nothing plays.
     *
     * @param renderBG draw the picture on black
     */
    public void capture(UniqueId uniqueId, boolean renderBG, boolean isCapture, String filePath, VelravikPlayer player) {
        // A null player is reported as START_FAIL instead of throwing.
        if (player == null || !player.isPlaying()) {
            notifyCaptureState(uniqueId, MediaState.START_FAIL);
            return;
        }
        notifyCaptureState(uniqueId, MediaState.STARTING);
        // STARTED only means the shot was requested; the broadcast, not this state, marks the file
        // as written.
        player.screenShot(filePath, renderBG, true);
        notifyCaptureState(uniqueId, MediaState.STARTED);
    }

    public Bitmap getScreenShotBitmap(VelravikPlayer player) {
        return player.getScreenShotBitmap();
    }

    /**
     * Records the device's decoded stream with its audio to an MP4 file.
     */
    public void startRecord(UniqueId uniqueId, String filePath, VelravikPlayer player) {
        // The device id comes from the player, so recording follows whatever device the player is
        // showing.
        String deviceId = player.getDeviceId();
        // Needs a player that shows a device and is playing; otherwise START_FAIL is sent and
        // nothing is added.
        if (deviceId == null || !player.isPlaying()) {
            notifyRecordState(uniqueId, MediaState.START_FAIL);
            return;
        }
        notifyRecordState(uniqueId, MediaState.STARTING);
        DevicePlayHelper.getInstance().startRecord(deviceId, filePath);
        // Added after the start call so that stopRecord and stopDanaPlayer can find it; a second
        // start for the same device keeps a single entry.
        mRecordingDevices.add(deviceId);
        notifyRecordState(uniqueId, MediaState.STARTED);
    }

    public void stopRecord(UniqueId uniqueId, VelravikPlayer player) {
        String deviceId = player.getDeviceId();
        // remove both checks and clears the entry, so a second stop returns at once without any
        // state.
        if (deviceId == null || !mRecordingDevices.remove(deviceId)) {
            return;
        }
        notifyRecordState(uniqueId, MediaState.STOPPING);
        DevicePlayHelper.getInstance().stopRecord(deviceId);
        notifyRecordState(uniqueId, MediaState.STOPPED);
    }

    public void setFishEyeRender(FishEyeRender fishEyeRender) {
        mFishEyeRender = fishEyeRender;
    }
}

/*
 * Routes playback, listening, talk and recording requests to a VideoController and an
 * AudioController. The path is chosen by the runtime type of the UniqueId and of the player
 * object, either VelravikPlayer or MediaPlayer. Device ids look up their item by index in the
 * shared DataSource, while channel, multi-channel, cloud and SD-card paths use the device given to
 * setPlayDevice. setSource must run first because it creates both controllers, and the listener,
 * device and cloud player set afterwards are read by later calls. Cloud playback repackages
 * CloudRecordPlayback data as AvData and feeds it to callbacks that DevicePlayHelper holds under
 * the CLOUD_VIDEO category.
 */
package com.velravik.player.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.MediaPlayer;

import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.sinowave.ddp.AudioPlayer;
import com.galvotra.fisheye.render.FishEyeRender;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

/**
 * 打造一个MVC变体，将Controller抽离出，专门负责各请求的申请、停止，真正的MVC中的Controller只负责完成逻辑，与View交互时委托到相应的控制器
 */

public class ContentController implements DanaPlayerControl {

    /**
     * Read directly for the cloud and SD audio STARTED events, the MediaPlayer IDLE event and the
     * re-reported RUNNING event, so it must be set before any of those paths run.
     */
    protected OnMediaStateChangedListener mOnMediaStateChangedListener;
    /**
     * Raw-typed source whose get(index) result is cast to Device, CloudRecordPlayInfo, LocalRecord
     * or SdRecord by id type, so the list content must match the kind of id passed in.
     */
    private DataSource mDataSource;
    /**
     * Created only in setSource; every method that delegates to it needs setSource to have run
     * first.
     */
    private VideoController mVideoController;
    private AudioController mAudioController;
    private String TAG = "SPlayer";
    /**
     * Used for channel, multi-channel, cloud and SD paths in place of a DataSource lookup, and its
     * id is passed to preStart on those paths.
     */
    private Device mPlayDevice;
    /**
     * Needed by cloud audio start and stop and by cloud video stop, and must be set through
     * setCloudPlay before they run.
     */
    private CloudRecordPlayback mCloudPlayer;
    /**
     * Passed unchanged to startCloudPlayer; file storage unless setCloudRecordStorageType changes
     * it.
     */
    private CloudRecordStorageType mCloudRecordStorageType = CloudRecordStorageType.FILE_STORAGE;

    /**
     * 把二维数组转一维数组
     */
    public static int[] flatArray(int[][] intArray, int line, int col) {
        // Row-major flattening: slot i reads row i / col and column i % col, so with col 3, slot 4
        // reads row 1, column 1; a row shorter than col throws ArrayIndexOutOfBoundsException.
        int[] channel = new int[line * col];
        for (int i = 0; i < line * col; i++) {
            int indexX = i / col;
            int indexY = i % col;
            channel[i] = intArray[indexX][indexY];
        }
        return channel;
    }

    public void capture(UniqueId uniqueId, boolean isIpc, boolean isZipped, String filePath, VelravikPlayer player) {
        mVideoController.capture(uniqueId, isIpc, isZipped, filePath, player);
    }

    public void changeChannel(UniqueId uniqueId, VelravikPlayer player) {
        //1、断掉视频流，2、传请求，3、重开拉流
        synchronized (this) {
            // Only the stop is held under this object's monitor; setting channels, preStart and
            // the switch request all run outside it.
            player.stop(true);
        }
        // Same order as startChannelVideo: channels are applied first, then preStart with the play
        // device's id, then the controller request.
        setChannels(uniqueId, player);
        player.preStart(true, mPlayDevice.getDeviceId());
        mVideoController.changeChannel(uniqueId, mPlayDevice, mDataSource.getDataType(), player, new MediaController.DefaultSubscriber() {
            @Override
            public void onNext(Object o) {
                LogUtil.d("changeChannel", "onSuccess");
            }
        });
    }

    /**
     * DataSource returns 0 both for a match at the first item and for no match, so 0 alone does
     * not prove the id was found.
     */
    public int findIndexById(UniqueId id) {
        return mDataSource.findIndexById(id);
    }

    /**
     * Only a MediaPlayer is delegated; a VelravikPlayer or any other object yields 0.
     */
    public int getCurrentPosition(UniqueId uniqueId, final Object player) {
        if (player instanceof VelravikPlayer) {
            //TODO 待完成
            return 0;
        } else if (player instanceof MediaPlayer) {
            return mVideoController.mediaPlayerGetCurrentPosition(uniqueId, (MediaPlayer) player);
        }
        return 0;
    }

    /**
     * Same dispatch as getCurrentPosition: 0 unless the player is a MediaPlayer.
     */
    public int getDuration(UniqueId uniqueId, final Object player) {
        if (player instanceof VelravikPlayer) {
            //TODO 待完成
            return 0;
        } else if (player instanceof MediaPlayer) {
            return mVideoController.mediaPlayerGetDuration(uniqueId, (MediaPlayer) player);
        }
        return 0;
    }


    public Device getPlayDevice() {
        return mPlayDevice;
    }


    /**
     * 截图成Bitmap
     */
    public Bitmap getScreenShotBitmap(VelravikPlayer player) {
        return mVideoController.getScreenShotBitmap(player);
    }

    /**
     * Dispatches on the player's runtime type; an object of any other type is ignored without
     * error.
     */
    public void pause(UniqueId uniqueId, final Object player) {
        LogUtil.d(TAG, "onPause");
        if (player instanceof VelravikPlayer) {
            mVideoController.pauseDanaPlayer(uniqueId, (VelravikPlayer) player);
        } else if (player instanceof MediaPlayer) {
            mVideoController.pauseMediaPlayer(uniqueId, (MediaPlayer) player);
        }
    }

    /**
     * 释放内存
     */
    public void release() {
        // Releases only the shared AudioPlayer singleton; the controllers, listener, device and
        // cloud player fields keep their values.
        AudioPlayer.getInstance().release();
    }


    /**
     * Same type dispatch as pause; any other player type does nothing.
     */
    public void resume(UniqueId uniqueId, final Object player) {
        LogUtil.d(TAG, "onResume");
        if (player instanceof VelravikPlayer) {
            mVideoController.resumeDanaPlayer(uniqueId, (VelravikPlayer) player);
        } else if (player instanceof MediaPlayer) {
            mVideoController.resumeMediaPlayer(uniqueId, (MediaPlayer) player);
        }
    }

    /**
     * Only a MediaPlayer seeks; for a VelravikPlayer the call has no effect.
     */
    public void seekTo(UniqueId uniqueId, int msec, final Object player) {
        if (player instanceof VelravikPlayer) {
            //TODO 待完成
        } else if (player instanceof MediaPlayer) {
            mVideoController.mediaPlayerSeekTo(uniqueId, msec, (MediaPlayer) player);
        }
    }

    /**
     * 设置通道数，分两种，普通和多画面，判断多画面方式为判断UniqueId是不是多画面类型
     */
    public void setChannels(UniqueId uniqueId, VelravikPlayer player) {
        // A multi-channel id carries an int[][] layout: a 1x1 layout such as {{5}} becomes the
        // channel array {5}, and any larger layout sets channel 0. Other id types must carry an
        // int[] payload or the cast throws ClassCastException, and an empty table throws at
        // table[0].
        if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] table = (int[][]) uniqueId.getUniqueId();
            int line = table.length;
            int col = table[0].length;
            //如果多画面1*1，则当做普通通道使用
            if (line == 1 && col == 1) {
                player.setChannels(flatArray(table, line, col));
            } else {
                player.setChannels(0);
            }
        } else {
            int[] channels = (int[]) uniqueId.getUniqueId();
            player.setChannels(channels);
        }
    }

    public void setCloudPlay(CloudRecordPlayback cloudPlay) {
        mCloudPlayer = cloudPlay;
    }

    public void setCloudRecordStorageType(CloudRecordStorageType cloudRecordStorageType) {
        mCloudRecordStorageType = cloudRecordStorageType;
    }

    public void setDanaOnVideoPlayerStateChanged(final UniqueId uniqueId, final VelravikPlayer player) {
        // Reports through the video controller's listener, not mOnMediaStateChangedListener: a
        // playing frame reports RUNNING, size changes are ignored, and a timeout stops the player
        // before reporting TIME_OUT.
        player.setOnPlayerStateChangeListener(new OnPlayerStateChangeListener() {
            @Override
            public void onVideoPlaying(int channel) {
                mVideoController.getOnMediaStateChangedListener().OnVideoStateChanged(uniqueId, MediaState.RUNNING);
            }

            @Override
            public void onVideoSizeChange(int width, int height, int angle) {

            }

            @Override
            public void onVideoTimout() {
                player.stop(true);
                mVideoController.getOnMediaStateChangedListener().OnVideoStateChanged(uniqueId, MediaState.TIME_OUT);
            }
        });
    }

    /**
     * 获得鱼眼渲染控制对象后，在视频播放回调实体中设置
     *
     * @param fishEyeRender
     */
    public void setFishEyeRender(FishEyeRender fishEyeRender) {
        mVideoController.setFishEyeRender(fishEyeRender);
    }

    /**
     * 设置状态监听器，包含视频流和对讲流
     */
    public void setOnMediaStateChangedListener(OnMediaStateChangedListener onMediaStateChangedListener) {
        // Stored here and pushed to both controllers, so this must follow setSource or the
        // controller calls throw NullPointerException.
        this.mOnMediaStateChangedListener = onMediaStateChangedListener;
        mVideoController.setOnMediaStateChangedListener(onMediaStateChangedListener);
        mAudioController.setOnMediaStateChangedListener(onMediaStateChangedListener);
    }

    public void setPlayDevice(Device playDevice) {
        mPlayDevice = playDevice;
    }


    public void setRecordCallback(RecordCallback callback) {
        mAudioController.setRecordCallback(callback);
    }

    public void setSilence(boolean silence) {
        mAudioController.setSilence(silence);
    }

    public void setSource(DataSource source, Context context) {
        // Each call builds new controllers, so a listener, fish-eye render, record callback or
        // silence flag set on the earlier controllers is not carried over and has to be set again.
        mDataSource = source;
        mVideoController = new VideoController();
        mAudioController = new AudioController(context);
    }


    /**
     * 开采集
     */
    public void startAudio(UniqueId uniqueId, int index, Object player) {
        // Device ids take the device at index; channel and multi-channel ids use mPlayDevice, and
        // all three go through startDanaAudio. Cloud and SD ids report STARTED and then wire audio
        // themselves, and other id types do nothing. Every branch casts the player to
        // VelravikPlayer, so a MediaPlayer throws ClassCastException.
        if (uniqueId instanceof UniqueId.DeviceId) {
            LogUtil.d(TAG, "onAudioStart");

            Device device = (Device) mDataSource.get(index);
            mAudioController.startDanaAudio(uniqueId, device, (VelravikPlayer) player);

        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            mAudioController.startDanaAudio(uniqueId, mPlayDevice, (VelravikPlayer) player);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            mAudioController.startDanaAudio(uniqueId, mPlayDevice, (VelravikPlayer) player);
        } else if (uniqueId instanceof UniqueId.CloudId) {
            mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.STARTED);
            startCloudAudio(mPlayDevice.getDeviceId(), (VelravikPlayer) player);
        } else if (uniqueId instanceof UniqueId.SdId) {
            mOnMediaStateChangedListener.OnAudioStateChanged(uniqueId, MediaState.STARTED);

            // SD audio: the AudioPlayer is set to mono 16-bit PCM at the device's sample rate, the
            // device's raw audio is registered with the SDK dispatcher using the SDCARD_VIDEO
            // callback, and the controller then binds the player under the same category.
            AudioPlayer.getInstance().init(mPlayDevice.getAudioTrackSampleRate(),
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // stopAudio undoes this with unregisterAll for the same device id.
            SdkManager.get().cbDispatcher().audioDispatcher().register(mPlayDevice.getDeviceId(),
                    DevicePlayHelper.getInstance().getAudioRawDataCallback(Category.SDCARD_VIDEO, mPlayDevice.getDeviceId()));

            mAudioController.setDanaAudioPlayerCallback(Category.SDCARD_VIDEO, mPlayDevice.getDeviceId(), (VelravikPlayer) player);
        }
    }

    /**
     * The index is not used; the channel layout from the id and mPlayDevice's id decide what
     * plays, with channels set before preStart.
     */
    public void startChannelVideo(UniqueId uniqueId, int index, VelravikPlayer player) {
        LogUtil.d(TAG, "ChannelPlayer onStarting");
        setChannels(uniqueId, player);
        player.preStart(true, mPlayDevice.getDeviceId());
        mVideoController.startDanaChannelPlayer(uniqueId, mPlayDevice, mDataSource.getDataType(), player);
    }

    /**
     * 添加云平台录像方式播放的音频流
     *
     * @param deviceId
     * @param player
     */
    public void startCloudAudio(String deviceId, final VelravikPlayer player) {
        // The AudioPlayer is prepared as mono 16-bit PCM at mPlayDevice's sample rate before the
        // receiver is installed and packets can arrive.
        AudioPlayer.getInstance().init(mPlayDevice.getAudioTrackSampleRate(),
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioController.setDanaAudioPlayerCallback(Category.CLOUD_VIDEO, deviceId, player);
        CloudRecordPlayback.LiveAudioReceiver audioReceiver = new CloudRecordPlayback.LiveAudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] audioData) {
                // Each raw cloud buffer becomes an AUDIO_DATA AvData whose size is the buffer
                // length.
                AvData av = new AvData();
                av.setData(audioData);
                av.setSize(audioData.length);
                av.setData_type(com.velravik.sdk.device.constant.DataType.AUDIO_DATA);
                // The callback is looked up for every packet, keyed by mPlayDevice's id; when none
                // is registered the packet is dropped.
                OnAudioDataCallback onAudioDataCallback = DevicePlayHelper.getInstance().
                        getAudioRawDataCallback(Category.CLOUD_VIDEO, mPlayDevice.getDeviceId());
                if (onAudioDataCallback != null) {
                    onAudioDataCallback.onRecieve(mPlayDevice.getDeviceId(), MsgType.audio_stream, av);
                }
            }
        };
        // mCloudPlayer must have been set through setCloudPlay; stopAudio later clears this
        // receiver with null.
        mCloudPlayer.setAudioReceiver(audioReceiver);
    }

    public void startCloudVideo(UniqueId uniqueId, int index, VelravikPlayer player) {
        // Cloud playback always uses channel 0, and the record at index is cast to
        // CloudRecordPlayInfo.
        player.preStart(true, mPlayDevice.getDeviceId());
        //1、设置通道数到上下文
        player.setChannels(0);
        //2、初始化详细云平台录像对象
        CloudRecordPlayInfo cloudRecordPlayInfo = (CloudRecordPlayInfo) mDataSource.get(index);
        // STARTED is reported and the CLOUD_VIDEO pipeline is started through DevicePlayHelper on
        // channel 0, with fish-eye and DVR/NVR flags taken from mPlayDevice, before the receiver
        // is built and the request is sent.
        CloudRecordPlayback.RawLiveVideoReceiver rawLiveVideoReceiver;
        //3、设置应答机制
        mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.STARTED);
        //4、播放视频流
        DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), Category.CLOUD_VIDEO,
                mPlayDevice.getDeviceId(), new int[]{0}, DeviceHelper.isFishDevice(mPlayDevice),
                DeviceHelper.isDvrOrNvr(mPlayDevice), player);
        // Each frame is repackaged as VIDEO_DATA AvData with channel, key-frame flag (1 or 0),
        // size, timestamp and a data code mapped from the format. It goes to the CLOUD_VIDEO video
        // callback DevicePlayHelper holds for the device, and it is dropped when there is none.
        rawLiveVideoReceiver = new CloudRecordPlayback.RawLiveVideoReceiver() {

            @Override
            public void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame, byte[] data) {
                LogUtil.d("cloud-test-time", "onReceive : format = " + format + ",time = " + System.currentTimeMillis() + "; timeStamp:" + timeStamp + ";isKeyFrame :" + isKeyFrame + ";len : " + data.length);
                AvData av = new AvData();
                av.setCh_no(channel);
                av.setData(data);
                av.setData_type(com.velravik.sdk.device.constant.DataType.VIDEO_DATA);
                av.setKey_frame(isKeyFrame ? 1 : 0);
                av.setSize(data.length);
                av.setTime_stamp((int) timeStamp);
                av.setData_code(DataCode.getDataCode(format));
                OnVideoDataCallback onVideoDataCallback = DevicePlayHelper.getInstance().
                        getVideoRawDataCallback(Category.CLOUD_VIDEO, mPlayDevice.getDeviceId());
                if (onVideoDataCallback != null) {
                    onVideoDataCallback.onRecieve(mPlayDevice.getDeviceId(), MsgType.video_stream, av);
                }
            }
        };
        //5、发出请求
        mVideoController.startCloudPlayer(uniqueId, mCloudPlayer, mCloudRecordStorageType, cloudRecordPlayInfo, rawLiveVideoReceiver, null);

    }

    public void startIPCVideo(UniqueId uniqueId, int index, VelravikPlayer player, VideoController.Parameter parameter) {
        LogUtil.d(TAG, "onStart");
        // The item at index must be a Device; its id is given to the player before preStart.
        Device device = (Device) mDataSource.get(index);
        player.setDeviceId(device.getDeviceId());
        player.preStart(true, device.getDeviceId());
        mVideoController.startDanaIPCPlayer(uniqueId, device, player, parameter);
    }

    /**
     * 用于绑定播放背景图，连接视频流，但不会发送命令
     */
    public void startIPCVideoNoCmd(UniqueId uniqueId, int index, VelravikPlayer player) {
        // Unlike startIPCVideo, the player's device id is not set here, and the controller is told
        // to connect without sending a command.
        LogUtil.d(TAG, "onStart");
        Device device = (Device) mDataSource.get(index);
        player.preStart(true, device.getDeviceId());
        mVideoController.startDanaIPCPlayerNoCmd(uniqueId, device, player);
    }

    /**
     * 启动本地视频
     */
    public void startMediaPlayer(UniqueId uniqueId, int index, MediaPlayer player) {
        LogUtil.e("MediaPlayer", "onStarting");
        // An IOException from the controller is logged and swallowed, so the caller gets neither
        // an exception nor a state event for that failure.
        LocalRecord localRecord = (LocalRecord) mDataSource.get(index);
        try {
            mVideoController.startMediaPlayer(uniqueId, localRecord, player);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("MediaPlayer", e.getMessage());
        }
    }

    public void startSdVideo(UniqueId uniqueId, int index, VelravikPlayer player) {
        // The channel comes from the SD record, while preStart uses mPlayDevice's id.
        SdRecord sdRecord = (SdRecord) mDataSource.get(index);
        player.setChannels(sdRecord.getChannelNum());

        // TODO prePlay的第一个参数为是否打开数据流   待确认
        player.preStart(true, mPlayDevice.getDeviceId());
        mVideoController.startSdPlayer(uniqueId, mPlayDevice, player, sdRecord);
    }

    public void startVideo(final UniqueId uniqueId, final int index, final Object player) {
        // Starts with a default Parameter; only the device-id path reads it.
        startVideo(uniqueId, index, player, new VideoController.Parameter());
    }

    public void startVideo(final UniqueId uniqueId, final int index, final Object player, final VideoController.Parameter parameter) {
        if (player instanceof VelravikPlayer) {
            final VelravikPlayer velravikPlayer = (VelravikPlayer) player;
            // The playing flag is read once when just is built; with no scheduler the subscriber
            // runs on the calling thread before startVideo returns.
            Observable.just(velravikPlayer.isPlaying())
                    .subscribe(new Subscriber<Boolean>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean isPlaying) {
                            //如果处于未播放状态
                            if (!isPlaying) {
                                //注册监听
                                setDanaOnVideoPlayerStateChanged(uniqueId, (VelravikPlayer) player);

                                if (uniqueId instanceof UniqueId.DeviceId) {
                                    startIPCVideo(uniqueId, index, (VelravikPlayer) player, parameter);
                                } else if (uniqueId instanceof UniqueId.CloudId) {
                                    startCloudVideo(uniqueId, index, (VelravikPlayer) player);
                                } else if (uniqueId instanceof UniqueId.SdId) {
                                    startSdVideo(uniqueId, index, (VelravikPlayer) player);
                                } else if (uniqueId instanceof UniqueId.ChannelNumber || uniqueId instanceof UniqueId.MultiChannelNumber) {
                                    startChannelVideo(uniqueId, index, (VelravikPlayer) player);
                                }
                            } else {
                                //如果还是处于播放期间，触发mOnMediaStateChangedListener
                                mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.RUNNING);
                            }
                        }
                    });
        } else if (player instanceof MediaPlayer) {
            startMediaPlayer(uniqueId, index, (MediaPlayer) player);
        }
    }

    public void stopAudio(UniqueId uniqueId, int index, Object player, boolean talkFlag) {
        // Mirrors startAudio: device, channel and multi-channel ids go through stopDanaAudio with
        // talkFlag. Cloud ids detach the receiver before releasing, and SD ids unregister every
        // audio callback for the device before releasing.
        if (uniqueId instanceof UniqueId.DeviceId) {
            LogUtil.d(TAG, "onAudioStop");
            Device device = (Device) mDataSource.get(index);
            mAudioController.stopDanaAudio(uniqueId, device, (VelravikPlayer) player, talkFlag);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            mAudioController.stopDanaAudio(uniqueId, mPlayDevice, (VelravikPlayer) player, talkFlag);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            mAudioController.stopDanaAudio(uniqueId, mPlayDevice, (VelravikPlayer) player, talkFlag);
        } else if (uniqueId instanceof UniqueId.CloudId) {
            mCloudPlayer.setAudioReceiver(null);
            mAudioController.releaseAudio(Category.CLOUD_VIDEO, mPlayDevice.getDeviceId(), uniqueId, (VelravikPlayer) player);
        } else if (uniqueId instanceof UniqueId.SdId) {
            SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(mPlayDevice.getDeviceId());
            mAudioController.releaseAudio(Category.SDCARD_VIDEO, mPlayDevice.getDeviceId(), uniqueId, (VelravikPlayer) player);
        }
    }

    public void stopCloudVideo(UniqueId uniqueId, VelravikPlayer player, Device device, boolean isStop) {
        // The DevicePlayHelper pipeline is stopped first, then the cloud player, then the
        // controller is told, with isStop passed through.
        DevicePlayHelper.getInstance().stopPlayDevice(Category.CLOUD_VIDEO, device.getDeviceId());
        mCloudPlayer.stop();
        mVideoController.stopCloudPlayer(uniqueId, device, player, isStop);
    }

    public void stopIPCPlaying(UniqueId uniqueId, int index, VelravikPlayer player) {
        Device device = (Device) mDataSource.get(index);
        // Only unbinds the render view; unlike stopIPCVideo, stopDanaPlayer is not called.
        mVideoController.unbindRenderView(uniqueId, device, player);

    }

    public void stopIPCVideo(UniqueId uniqueId, int index, VelravikPlayer player, boolean isStop, boolean isRelease) {
        Device device = (Device) mDataSource.get(index);
        // isStop and isRelease are handed to stopDanaPlayer as they are.
        mVideoController.stopDanaPlayer(uniqueId, device, player, isStop, isRelease);
    }

    /**
     * 停止预览
     */
    public void stopPlaying(UniqueId uniqueId, int index, Object player, boolean isCloseTalk, boolean isIpcStill) {
        // Device ids only unbind the view. Cloud ids always pass true as isStop, SD ids always
        // pass true as isIpcStill, and other ids call stopDanaPlayer with isCloseTalk and
        // isIpcStill.
        if (player instanceof VelravikPlayer) {
            if (uniqueId instanceof UniqueId.DeviceId) {
                stopIPCPlaying(uniqueId, index, (VelravikPlayer) player);

            } else if (uniqueId instanceof UniqueId.CloudId) {
                stopCloudVideo(uniqueId, (VelravikPlayer) player, mPlayDevice, true);

            } else if (uniqueId instanceof UniqueId.SdId) {
                stopSdVideo(uniqueId, index, (VelravikPlayer) player, isCloseTalk, true);

            } else {
                mVideoController.stopDanaPlayer(uniqueId, mPlayDevice, (VelravikPlayer) player, isCloseTalk, isIpcStill);

            }
        } else if (player instanceof MediaPlayer) {
            mVideoController.stopMediaPlayer(uniqueId, (MediaPlayer) player);
            // A MediaPlayer reports IDLE right after stopping. VelravikPlayer states come from the
            // controllers instead.
            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
        }
    }

    public void stopSdVideo(UniqueId uniqueId, int index, VelravikPlayer player, boolean isCloseTalk, boolean isIpcStill) {
        SdRecord sdRecord = (SdRecord) mDataSource.get(index);
        // The item at index must be an SdRecord; both flags pass through to stopSdPlayer.
        mVideoController.stopSdPlayer(uniqueId, sdRecord, mPlayDevice, player, isCloseTalk, isIpcStill);
    }

    /**
     * 停止对讲
     */
    public void stopTalk(UniqueId uniqueId, int index, boolean isStop) {
        // Only device, channel and multi-channel ids are handled; cloud and SD ids are ignored.
        if (uniqueId instanceof UniqueId.DeviceId) {
            Device device = (Device) mDataSource.get(index);
            mAudioController.stopTalk(uniqueId, device, isStop);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            mAudioController.stopTalk(uniqueId, mPlayDevice, isStop);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            mAudioController.stopTalk(uniqueId, mPlayDevice, isStop);
        }
    }

    public void stopVideo(UniqueId uniqueId, int index, Object player, boolean isCloseTalk, boolean alsoCloseOther, boolean isIpcStill) {
        LogUtil.d(TAG, "onStop");
        // Flags map by id type. Device ids pass isCloseTalk and alsoCloseOther as stopIPCVideo's
        // isStop and isRelease, and cloud ids pass isIpcStill as isStop. SD ids pass isCloseTalk
        // and isIpcStill, and other ids pass isCloseTalk and alsoCloseOther to stopDanaPlayer.
        if (player instanceof VelravikPlayer) {
            if (uniqueId instanceof UniqueId.DeviceId) {
                stopIPCVideo(uniqueId, index, (VelravikPlayer) player, isCloseTalk, alsoCloseOther);
            } else if (uniqueId instanceof UniqueId.CloudId) {
                stopCloudVideo(uniqueId, (VelravikPlayer) player, mPlayDevice, isIpcStill);
            } else if (uniqueId instanceof UniqueId.SdId) {
                stopSdVideo(uniqueId, index, (VelravikPlayer) player, isCloseTalk, isIpcStill);
            } else {
                mVideoController.stopDanaPlayer(uniqueId, mPlayDevice, (VelravikPlayer) player, isCloseTalk, alsoCloseOther);
            }
        } else if (player instanceof MediaPlayer) {
            mVideoController.stopMediaPlayer(uniqueId, (MediaPlayer) player);
            mOnMediaStateChangedListener.OnVideoStateChanged(uniqueId, MediaState.IDLE);
        }
    }

    public void stopVideoRecord(UniqueId uniqueId, VelravikPlayer player) {
        mVideoController.stopRecord(uniqueId, player);
    }

    /**
     * 开启对讲
     */
    public void talk(UniqueId uniqueId, int index, Object player) {
        // Same id dispatch as stopTalk; the player is cast to VelravikPlayer, so a MediaPlayer
        // throws ClassCastException.
        if (uniqueId instanceof UniqueId.DeviceId) {
            Device device = (Device) mDataSource.get(index);
            mAudioController.talk(uniqueId, device, (VelravikPlayer) player);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            mAudioController.talk(uniqueId, mPlayDevice, (VelravikPlayer) player);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            mAudioController.talk(uniqueId, mPlayDevice, (VelravikPlayer) player);
        }
    }

    public void videoRecord(UniqueId uniqueId, String filePath, VelravikPlayer player) {
        mVideoController.startRecord(uniqueId, filePath, player);
    }
}

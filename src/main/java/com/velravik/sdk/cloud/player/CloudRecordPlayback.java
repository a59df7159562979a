/*
 * Plays cloud-stored recordings by pairing a CloudRecordDownloadHelper, which fetches a recording
 * in chunks, with a native CloudPlayback player that decodes them and hands raw video frames and
 * audio to caller-supplied receivers. Each play method tears down any running session,
 * re-initialises the native player, draws a fresh session uuid, starts a download whose chunks
 * come back through writeDataBytes, and then starts native playback. The fields uuid, isInit,
 * hasStop and mIsPausing are shared between the caller and the download and receiver callbacks,
 * and the instance monitor orders play calls, stop() and chunk writes. Pause and resume toggle
 * mIsPausing, which stalls chunk writes and, in some play variants, frame and audio delivery.
 */
package com.velravik.sdk.cloud.player;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlayedTimeCallback;
import com.velravik.sdk.cloud.download.CloudRecordDownloadHelper;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.CloudPlayback;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * Holds one playback session at a time: every play call first stops the previous download and
 * releases the native session before building a new one.
 */
public class CloudRecordPlayback {

    private static final String TAG = "DanaDevSession";

    /**
     * Replaced by each play call and null until the first one; while it is null, pause() and
     * resume() return without doing anything.
     */
    private CloudRecordDownloadHelper mDownloadHelper;

    //视频  音频
    private CloudPlayback cloudPlayBack;

    /**
     * Read on each audio callback of the play variants built from CloudRecordPlayInfo, so a later
     * setAudioReceiver redirects audio without restarting; the push-message variant calls its own
     * argument directly and never sets this field.
     */
    private LiveAudioReceiver mAudioReceiver;
    /**
     * Held weakly so this object does not keep the caller's callback alive; it is handed to the
     * native player only when a raw-play method starts, and an unset or collected callback is
     * skipped.
     */
    private WeakReference<OnCloudRecordPlayedTimeCallback> weakRefPlayedTimeCallback;
    /**
     * Read by the native error callback registered in the constructor at the moment an error
     * fires, so it may be set before or after playback starts; while it is null, native errors are
     * not forwarded.
     */
    private PlaybackErrorListener listener = null;

    /**
     * True from the native init in a play method until stop() or the next re-init; pause, resume,
     * stop and writeDataBytes check it before touching the session.
     */
    private volatile boolean isInit = false;
    /**
     * Regenerated by every play call and handed to the download helper; writeDataBytes drops any
     * chunk tagged with another id, so late chunks from a replaced download never reach the new
     * player.
     */
    private volatile String uuid = "default";
    /**
     * Monitor that receiver callbacks wait on in pauseLock while paused; unLockPauseLock wakes
     * them through it.
     */
    private Object mPauseLock = new Object();
    /**
     * Set by pause() and cleared by resume() and by every play call; it stalls writeDataBytes and,
     * through pauseLock, blocks frame and audio delivery in the variants that call it.
     */
    private volatile boolean mIsPausing = false;
    /**
     * Set by stop() before it takes the instance monitor and cleared by every play call;
     * writeDataBytes re-checks it on each loop pass, so a writer retrying a rejected chunk gives
     * up and lets stop() in.
     */
    AtomicBoolean hasStop = new AtomicBoolean(false);

    /**
     * Creates the native player once per instance; its error callback forwards to whichever
     * listener is current and passes this wrapper rather than the native object.
     */
    public CloudRecordPlayback() {
        cloudPlayBack = new CloudPlayback();
        cloudPlayBack.setOnErrorListener(new CloudPlayback.ErrorListener() {
            @Override
            public void onError(CloudPlayback cloudPlayback) {
                if (listener != null) {
                    listener.onPlaybackError(CloudRecordPlayback.this);
                }
            }
        });
    }

    /**
     * Accepts a message whose record path contains "clips" anywhere, otherwise only a path made of
     * letters or digits, a dot, letters or digits, a slash and at least one more character. For
     * example "bkt1.srv2/a/b.mp4" passes, while "bkt1.srv2" (no slash) and "bkt-1.srv/a" (hyphen)
     * fail; a null message or empty path gives false.
     */
    public static boolean isMsgLinkToRecord(PushMsg msg) {
        if (msg != null && !TextUtils.isEmpty(msg.getRecordPath())) {
            if (msg.getRecordPath().contains("clips")) {
                return true;
            } else if (msg.getRecordPath().contains(".")) {
                return Pattern.matches("^([0-9a-zA-Z]+)(\\.)([0-9a-zA-Z]+)/(.+)$", msg.getRecordPath());
            }
        }
        return false;
    }

    /**
     * Blocks the calling thread while mIsPausing is true, re-checking the flag after each wake-up
     * so a spurious wake or an interrupt does not let it through while still paused. It waits with
     * no timeout, so it relies on unLockPauseLock being called after the flag is cleared.
     */
    private void pauseLock() {
        while (mIsPausing) {
            synchronized (mPauseLock) {
                try {
                    mPauseLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wakes every thread parked in pauseLock; callers clear mIsPausing first so the woken threads
     * leave the loop instead of waiting again.
     */
    private void unLockPauseLock() {
        synchronized (mPauseLock) {
            mPauseLock.notifyAll();
        }
    }


    /**
     * Releases the native player if the instance is collected while a session is still
     * initialised, that is, without stop() having run.
     */
    @Override
    protected void finalize() throws Throwable {
        if (isInit) {
            cloudPlayBack.uninit();
        }
        super.finalize();
    }

    /**
     * Not synchronized, so it can run while a play call or a chunk write holds the monitor; the
     * flag is set before the helper pauses so writeDataBytes starts idling first.
     */
    public void pause() {
        if (!isInit || mDownloadHelper == null) {
            return;
        }
        mIsPausing = true;
        this.mDownloadHelper.pause();
    }


    /**
     * Restarts playback from the given info with true passed as the download helper's last
     * argument and false as the native play flag. A null receiver, info or storage type returns
     * false before any state changes; otherwise the result is true only when the native player
     * returns 0.
     */
    public synchronized boolean playVideoRawByCloudRecordPlayInfo(
            CloudRecordStorageType storageType,
            CloudRecordPlayInfo playInfo,
            final RawLiveVideoReceiver videoReceiver,
            final LiveAudioReceiver audioReceiver,
            final OnCloudRecordPlaybackStateListener
                    playbackStateListener) {
        if (videoReceiver == null || playInfo == null || storageType == null) {
            return false;
        }
        // Stored in the shared field that the audio callback below reads each time it fires.
        setAudioReceiver(audioReceiver);
        // Resets stop and pause state and wakes any callback still parked from a paused earlier
        // session before that session is torn down.
        hasStop.set(false);
        mIsPausing = false;
        unLockPauseLock();
        // The old download is stopped before its player is released; any of its chunks arriving
        // later fail the uuid check because a new uuid is drawn below.
        if (isInit) {
            if (mDownloadHelper != null) {
                mDownloadHelper.stopDownload();
            }
            cloudPlayBack.uninit();
            isInit = false;
        }
        // The native player is initialised before the download starts, so it exists when the first
        // chunk is written.
        cloudPlayBack.init(storageType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        // Audio goes through mAudioReceiver on each callback rather than a captured reference, and
        // both receivers here block in pauseLock while paused, holding back delivery until
        // resume().
        CloudPlayback.AudioReceiver aReceiver = new CloudPlayback.AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] bytes) {
                pauseLock();
                if (mAudioReceiver != null) {
                    mAudioReceiver.onReceiveAudio(bytes);
                }
            }
        };

        CloudPlayback.VideoRawReceiver vReceiver = new CloudPlayback.VideoRawReceiver() {
            @Override
            public void onReceive(int dataType, int videoType, long time, boolean isLostFrame, byte[] frame) {
                pauseLock();
                videoReceiver.onReceive(dataType, videoType, time, isLostFrame, frame);
            }
        };

        // Downloaded chunks are routed through writeDataBytes together with the uuid the helper
        // was created with, which is compared against the current session.
        CloudRecordDownloadHelper.OnDownloadDatasListener downloadDatasListener = new CloudRecordDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String uuid, String filename, int size, int type, byte[] dataBytes, int len, boolean isBegin, boolean isEnd) {
                writeDataBytes(uuid, filename, size, type, dataBytes, len, isBegin, isEnd);
            }
        };

        // A download failure is only reported to the state listener; the native session is not
        // stopped here.
        CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback = new CloudRecordDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownloadError(Exception ex) {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }
        };

        // The third argument is false here and true in the frame-capture methods, and the offset
        // from the play info is cast to int.
        mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(), uuid, false, storageType, (int) playInfo.getOffset(), playInfo.getHost(), playInfo.getBucket(), playInfo.getPath(), true);
        mDownloadHelper.setOnDownloadDatasListener(downloadDatasListener);
        mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
        mDownloadHelper.startDownload();

        // The played-time callback is applied only here at play start, so setting it later has no
        // effect until the next play call.
        cloudPlayBack.setOnPlaybackStateListener(playbackStateListener);
        if (weakRefPlayedTimeCallback != null) {
            OnCloudRecordPlayedTimeCallback realTimeCallback = weakRefPlayedTimeCallback.get();
            if (realTimeCallback != null) {
                cloudPlayBack.setOnCloudRecordPlayedTimeCallback(realTimeCallback);
            }
        }
        return cloudPlayBack.playByVideoRaw(false, vReceiver, aReceiver) == 0;
    }

    /**
     * Same sequence as the overload above, except that isHD is passed to the download helper
     * instead of true.
     */
    public synchronized boolean playVideoRawByCloudRecordPlayInfo(
            CloudRecordStorageType storageType,
            CloudRecordPlayInfo playInfo,
            final RawLiveVideoReceiver videoReceiver,
            final LiveAudioReceiver audioReceiver,
            final OnCloudRecordPlaybackStateListener playbackStateListener
            , boolean isHD) {
        if (videoReceiver == null || playInfo == null || storageType == null) {
            return false;
        }
        setAudioReceiver(audioReceiver);
        hasStop.set(false);
        mIsPausing = false;
        unLockPauseLock();
        if (isInit) {
            if (mDownloadHelper != null) {
                mDownloadHelper.stopDownload();
            }
            cloudPlayBack.uninit();
            isInit = false;
        }
        cloudPlayBack.init(storageType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        CloudPlayback.AudioReceiver aReceiver = new CloudPlayback.AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] bytes) {
                pauseLock();
                if (mAudioReceiver != null) {
                    mAudioReceiver.onReceiveAudio(bytes);
                }
            }
        };

        CloudPlayback.VideoRawReceiver vReceiver = new CloudPlayback.VideoRawReceiver() {
            @Override
            public void onReceive(int dataType, int videoType, long time, boolean isLostFrame, byte[] frame) {
                pauseLock();
                videoReceiver.onReceive(dataType, videoType, time, isLostFrame, frame);
            }
        };

        CloudRecordDownloadHelper.OnDownloadDatasListener downloadDatasListener = new CloudRecordDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String uuid, String filename, int size, int type, byte[] dataBytes, int len, boolean isBegin, boolean isEnd) {
                writeDataBytes(uuid, filename, size, type, dataBytes, len, isBegin, isEnd);
            }
        };

        CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback = new CloudRecordDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownloadError(Exception ex) {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }
        };

        mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(), uuid, false, storageType,
                (int) playInfo.getOffset(), playInfo.getHost(), playInfo.getBucket(), playInfo.getPath(), isHD);
        mDownloadHelper.setOnDownloadDatasListener(downloadDatasListener);
        mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
        mDownloadHelper.startDownload();

        cloudPlayBack.setOnPlaybackStateListener(playbackStateListener);
        if (weakRefPlayedTimeCallback != null) {
            OnCloudRecordPlayedTimeCallback realTimeCallback = weakRefPlayedTimeCallback.get();
            if (realTimeCallback != null) {
                cloudPlayBack.setOnCloudRecordPlayedTimeCallback(realTimeCallback);
            }
        }
        return cloudPlayBack.playByVideoRaw(false, vReceiver, aReceiver) == 0;
    }

    //controlSpedDSPEnabled:是否开启云录制播放速率控制，true：开启，false：不开启
    public synchronized boolean playVideoRawByCloudRecordPlayInfoWithControlSpeed(boolean controlSpedDSPEnabled, CloudRecordStorageType storageType,
                                                                                  CloudRecordPlayInfo playInfo,
                                                                                  final RawLiveVideoReceiver videoReceiver,
                                                                                  final LiveAudioReceiver audioReceiver,
                                                                                  final OnCloudRecordPlaybackStateListener playbackStateListener,
                                                                                  boolean isHD) {
        // Like the isHD overload, but its receivers never call pauseLock, so pause() stalls chunk
        // writes and the download while callbacks the native player makes are not blocked.
        if (videoReceiver == null || playInfo == null || storageType == null) {
            return false;
        }
        setAudioReceiver(audioReceiver);
        hasStop.set(false);
        mIsPausing = false;
        unLockPauseLock();
        if (isInit) {
            if (mDownloadHelper != null) {
                mDownloadHelper.stopDownload();
            }
            cloudPlayBack.uninit();
            isInit = false;
        }
        cloudPlayBack.init(storageType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        // No pauseLock call here, unlike the other raw-play overloads built from
        // CloudRecordPlayInfo.
        CloudPlayback.AudioReceiver aReceiver = new CloudPlayback.AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] bytes) {
                if (mAudioReceiver != null) {
                    mAudioReceiver.onReceiveAudio(bytes);
                }
            }
        };

        CloudPlayback.VideoRawReceiver vReceiver = new CloudPlayback.VideoRawReceiver() {
            @Override
            public void onReceive(int dataType, int videoType, long time, boolean isLostFrame, byte[] frame) {
                videoReceiver.onReceive(dataType, videoType, time, isLostFrame, frame);
            }
        };

        CloudRecordDownloadHelper.OnDownloadDatasListener downloadDatasListener = new CloudRecordDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String uuid, String filename, int size, int type, byte[] dataBytes, int len, boolean isBegin, boolean isEnd) {
                writeDataBytes(uuid, filename, size, type, dataBytes, len, isBegin, isEnd);
            }
        };

        CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback = new CloudRecordDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownloadError(Exception ex) {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }
        };

        mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(), uuid, false, storageType,
                (int) playInfo.getOffset(), playInfo.getHost(), playInfo.getBucket(), playInfo.getPath(), isHD);
        mDownloadHelper.setOnDownloadDatasListener(downloadDatasListener);
        mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
        mDownloadHelper.startDownload();

        cloudPlayBack.setOnPlaybackStateListener(playbackStateListener);
        if (weakRefPlayedTimeCallback != null) {
            OnCloudRecordPlayedTimeCallback realTimeCallback = weakRefPlayedTimeCallback.get();
            if (realTimeCallback != null) {
                cloudPlayBack.setOnCloudRecordPlayedTimeCallback(realTimeCallback);
            }
        }
        // The flag is inverted: controlSpedDSPEnabled true passes false, the value the plain
        // raw-play overloads pass, and false passes true, the value the frame-capture methods
        // pass.
        return cloudPlayBack.playByVideoRaw(!controlSpedDSPEnabled, vReceiver, aReceiver) == 0;
    }

    /**
     * Plays the recording a push message points to. Unlike the info-based overloads, audioReceiver
     * is required and called directly rather than through mAudioReceiver, neither receiver waits
     * in pauseLock, and FILE_STORAGE is used whatever storageType is passed.
     */
    public synchronized boolean playVideoRawByPushMsg(CloudRecordStorageType storageType,
                                                      PushMsg playInfo,
                                                      final RawLiveVideoReceiver videoReceiver, final LiveAudioReceiver audioReceiver,
                                                      final OnCloudRecordPlaybackStateListener
                                                              playbackStateListener) {
        if (videoReceiver == null || audioReceiver == null || playInfo == null || storageType == null) {
            return false;
        }
        hasStop.set(false);
        mIsPausing = false;
        unLockPauseLock();

        if (isInit) {
            if (mDownloadHelper != null) {
                mDownloadHelper.stopDownload();
            }
            cloudPlayBack.uninit();
            isInit = false;
        }
        // storageType is only null-checked; both this init and the download helper below use
        // FILE_STORAGE.
        cloudPlayBack.init(CloudRecordStorageType.FILE_STORAGE.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        CloudPlayback.AudioReceiver aReceiver = new CloudPlayback.AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] bytes) {
                audioReceiver.onReceiveAudio(bytes);
            }
        };

        CloudPlayback.VideoRawReceiver vReceiver = new CloudPlayback.VideoRawReceiver() {
            @Override
            public void onReceive(int dataType, int videoType, long time, boolean isLostFrame, byte[] frame) {
                videoReceiver.onReceive(dataType, videoType, time, isLostFrame, frame);
            }
        };

        CloudRecordDownloadHelper.OnDownloadDatasListener downloadDatasListener = new CloudRecordDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String uuid, String filename, int size, int type, byte[] dataBytes, int len, boolean isBegin, boolean isEnd) {
                writeDataBytes(uuid, filename, size, type, dataBytes, len, isBegin, isEnd);
            }
        };

        CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback = new CloudRecordDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownloadError(Exception ex) {
                if (playbackStateListener != null) {
                    playbackStateListener.onPlaybackError();
                }
            }
        };

        // These checks run after the old session was torn down and the native player
        // re-initialised, so a rejected message returns false with an initialised player, a new
        // uuid and no download.
        if (!isMsgLinkToRecord(playInfo)) {
            return false;
        } else {

            String recordPath = playInfo.getRecordPath();

            // For "abc.def/x/y.mp4", bucket is "abc", host is "def" and path is "x/y.mp4". A
            // "clips" path with no dot passes isMsgLinkToRecord, so it is rejected here before
            // the split.
            if (!recordPath.contains(".")) {
                return false;
            }
            // The first dot ends the bucket; for paths matched by the regex in isMsgLinkToRecord,
            // that dot always comes before the first slash.
            int suffixPos = recordPath.indexOf(".");
            String bucket = recordPath.substring(0, suffixPos);
            // host ends at the port separator if present, otherwise at the path separator
            int hostEnd = recordPath.indexOf(":");
            if (hostEnd < 0) {
                hostEnd = recordPath.indexOf("/");
            }
            String host = recordPath.substring(suffixPos + 1, hostEnd);
            String path = recordPath.substring(recordPath.indexOf("/") + 1);

            // Any empty part rejects the message before a download helper is created.
            if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
                return false;
            }

            // The record time length from the message, cast to int, takes the position where the
            // info-based overloads pass the offset.
            mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(), uuid, false, CloudRecordStorageType.FILE_STORAGE, (int) playInfo.getRecordTimeLen(), host, bucket, path, true);
            mDownloadHelper.setOnDownloadDatasListener(downloadDatasListener);
            mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
            mDownloadHelper.startDownload();
        }
        cloudPlayBack.setOnPlaybackStateListener(playbackStateListener);
        if (weakRefPlayedTimeCallback != null) {
            OnCloudRecordPlayedTimeCallback realTimeCallback = weakRefPlayedTimeCallback.get();
            if (realTimeCallback != null) {
                cloudPlayBack.setOnCloudRecordPlayedTimeCallback(realTimeCallback);
            }
        }
        return cloudPlayBack.playByVideoRaw(false, vReceiver, aReceiver) == 0;
    }

    /**
     * Starts a session that feeds video frames to videoReceiver for frame capture: audio is
     * dropped, the helper's third argument and the native play flag are both true, and no state or
     * played-time listener is attached. A download failure is reported as onObtainFailed(null).
     */
    public synchronized boolean playVideoToCatchPicByCloudRecordPlayInfo(
            CloudRecordStorageType storageType,
            CloudRecordPlayInfo playInfo,
            final RawLiveVideoReceiver videoReceiver,
            OnCloudRecordObtainFramesListener listener) {

        if (videoReceiver == null || playInfo == null || storageType == null) {
            return false;
        }

        hasStop.set(false);
        mIsPausing = false;
        unLockPauseLock();

        if (isInit) {
            if (mDownloadHelper != null) {
                mDownloadHelper.stopDownload();
            }
            cloudPlayBack.uninit();
            isInit = false;
        }
        cloudPlayBack.init(storageType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        // Audio callbacks are accepted and discarded.
        CloudPlayback.AudioReceiver aReceiver = new CloudPlayback.AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] bytes) {
            }
        };

        CloudPlayback.VideoRawReceiver vReceiver = new CloudPlayback.VideoRawReceiver() {
            @Override
            public void onReceive(int dataType, int videoType, long time, boolean isLostFrame, byte[] frame) {
                videoReceiver.onReceive(dataType, videoType, time, isLostFrame, frame);
            }
        };

        CloudRecordDownloadHelper.OnDownloadDatasListener downloadDatasListener = new CloudRecordDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String uuid, String filename, int size, int type, byte[] dataBytes, int len, boolean isBegin, boolean isEnd) {
                writeDataBytes(uuid, filename, size, type, dataBytes, len, isBegin, isEnd);
            }
        };

        CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback = new CloudRecordDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownloadError(Exception ex) {
                // This is the method parameter, which shadows the PlaybackErrorListener field of
                // the same name.
                if (listener != null) {
                    listener.onObtainFailed(null);
                }
            }
        };

        // The helper's last argument is fixed to true here; the next overload forwards isHD in its
        // place.
        mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(), uuid, true, storageType,
                (int) playInfo.getOffset(), playInfo.getHost(), playInfo.getBucket(), playInfo.getPath(), true);
        mDownloadHelper.setOnDownloadDatasListener(downloadDatasListener);
        mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
        mDownloadHelper.startDownload();

        return cloudPlayBack.playByVideoRaw(true, vReceiver, aReceiver) == 0;
    }

    /**
     * Same as the overload above, with isHD forwarded to the download helper.
     */
    public synchronized boolean playVideoToCatchPicByCloudRecordPlayInfo(
            CloudRecordStorageType storageType,
            CloudRecordPlayInfo playInfo,
            final RawLiveVideoReceiver videoReceiver,
            OnCloudRecordObtainFramesListener listener, boolean isHD) {

        if (videoReceiver == null || playInfo == null || storageType == null) {
            return false;
        }

        hasStop.set(false);
        mIsPausing = false;
        unLockPauseLock();

        if (isInit) {
            if (mDownloadHelper != null) {
                mDownloadHelper.stopDownload();
            }
            cloudPlayBack.uninit();
            isInit = false;
        }
        cloudPlayBack.init(storageType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        CloudPlayback.AudioReceiver aReceiver = new CloudPlayback.AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] bytes) {
            }
        };

        CloudPlayback.VideoRawReceiver vReceiver = new CloudPlayback.VideoRawReceiver() {
            @Override
            public void onReceive(int dataType, int videoType, long time, boolean isLostFrame, byte[] frame) {
                videoReceiver.onReceive(dataType, videoType, time, isLostFrame, frame);
            }
        };

        CloudRecordDownloadHelper.OnDownloadDatasListener downloadDatasListener = new CloudRecordDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String uuid, String filename, int size, int type, byte[] dataBytes, int len, boolean isBegin, boolean isEnd) {
                writeDataBytes(uuid, filename, size, type, dataBytes, len, isBegin, isEnd);
            }
        };

        CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback = new CloudRecordDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownloadError(Exception ex) {
                if (listener != null) {
                    listener.onObtainFailed(null);
                }
            }
        };

        mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(), uuid, true, storageType,
                (int) playInfo.getOffset(), playInfo.getHost(), playInfo.getBucket(), playInfo.getPath(), isHD);
        mDownloadHelper.setOnDownloadDatasListener(downloadDatasListener);
        mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
        mDownloadHelper.startDownload();

        // As in the overload without isHD, the isHD argument goes to the download helper and the
        // native play flag is true.
        return cloudPlayBack.playByVideoRaw(true, vReceiver, aReceiver) == 0;
    }

    /**
     * Frame-capture counterpart of playVideoRawByPushMsg; here storageType is used for both init
     * and the download helper, audioReceiver is not needed, and failures go to
     * listener.onObtainFailed(null).
     */
    public synchronized boolean playVideoToCatchPicByPushMsg(CloudRecordStorageType storageType,
                                                             PushMsg playInfo,
                                                             final RawLiveVideoReceiver videoReceiver,
                                                             OnCloudRecordObtainFramesListener listener) {
        if (videoReceiver == null || playInfo == null || storageType == null) {
            return false;
        }

        hasStop.set(false);
        mIsPausing = false;
        unLockPauseLock();

        if (isInit) {
            if (mDownloadHelper != null) {
                mDownloadHelper.stopDownload();
            }
            cloudPlayBack.uninit();
            isInit = false;
        }
        cloudPlayBack.init(storageType.getType());
        uuid = UUID.randomUUID().toString();
        isInit = true;
        CloudPlayback.AudioReceiver aReceiver = new CloudPlayback.AudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] bytes) {
            }
        };

        CloudPlayback.VideoRawReceiver vReceiver = new CloudPlayback.VideoRawReceiver() {
            @Override
            public void onReceive(int dataType, int videoType, long time, boolean isLostFrame, byte[] frame) {
                videoReceiver.onReceive(dataType, videoType, time, isLostFrame, frame);
            }
        };

        CloudRecordDownloadHelper.OnDownloadDatasListener downloadDatasListener = new CloudRecordDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String uuid, String filename, int size, int type, byte[] dataBytes, int len, boolean isBegin, boolean isEnd) {
                writeDataBytes(uuid, filename, size, type, dataBytes, len, isBegin, isEnd);
            }
        };

        CloudRecordDownloadHelper.OnDownloadErrorCallback downloadErrorCallback = new CloudRecordDownloadHelper.OnDownloadErrorCallback() {
            @Override
            public void onDownloadError(Exception ex) {
                if (listener != null) {
                    listener.onObtainFailed(null);
                }
            }
        };

        if (!isMsgLinkToRecord(playInfo)) {
            return false;
        } else {
            String recordPath = playInfo.getRecordPath();
            if (!recordPath.contains(".")) {
                return false;
            }
            int suffixPos = recordPath.indexOf(".");
            String bucket = recordPath.substring(0, suffixPos);
            // The host always ends at the first slash here; there is no colon check as in
            // playVideoRawByPushMsg.
            String host = recordPath.substring(suffixPos + 1, recordPath.indexOf("/"));
            String path = recordPath.substring(recordPath.indexOf("/") + 1);

            if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
                return false;
            }
            // The record time length from the message is passed in the offset position, cast to
            // int.
            mDownloadHelper = new CloudRecordDownloadHelper(Velravik.get().getBuilder().getContext(), uuid, true, storageType, (int) playInfo.getRecordTimeLen(), host, bucket, path, true);
            mDownloadHelper.setOnDownloadDatasListener(downloadDatasListener);
            mDownloadHelper.setOnDownloadErrorCallback(downloadErrorCallback);
            mDownloadHelper.startDownload();
            // Native playback starts only when every path check has passed and the download is
            // running.
            return cloudPlayBack.playByVideoRaw(true, vReceiver, aReceiver) == 0;
        }
    }

    /**
     * Clears the flag before waking parked callbacks so they leave pauseLock, then resumes the
     * download; stop() also calls it to release anything parked before teardown.
     */
    public void resume() {
        if (!isInit || mDownloadHelper == null) {
            return;
        }
        mIsPausing = false;
        unLockPauseLock();
        this.mDownloadHelper.resume();
    }

    /**
     * The audio callbacks read this field without taking the monitor, so a new receiver is picked
     * up on the next audio callback.
     */
    public synchronized void setAudioReceiver(LiveAudioReceiver audioReceiver) {
        this.mAudioReceiver = audioReceiver;
    }

    /**
     * Only stores a weak reference; it reaches the native player at the next raw-play call.
     */
    public void setOnCloudRecordPlayedTimeCallback(OnCloudRecordPlayedTimeCallback callback) {
        weakRefPlayedTimeCallback = new WeakReference<>(callback);
    }

    public void setOnErrorListener(PlaybackErrorListener errorListener) {
        this.listener = errorListener;
    }

    /**
     * Marks the stop before taking the monitor so a writeDataBytes call retrying a rejected chunk
     * leaves its loop and frees the monitor. Inside, resume() wakes any callback parked in
     * pauseLock, then the download stops before the native player is stopped and released.
     */
    public void stop() {
        hasStop.set(true);
        synchronized (this) {
            if (isInit) {
                resume();
                if (mDownloadHelper != null) {
                    mDownloadHelper.stopDownload();
                }
                LogUtil.d("cloudTest", "-----stop download------ ");
                cloudPlayBack.stop();
                LogUtil.d("cloudTest", "-----cloudPlayBack stop------ ");
                cloudPlayBack.uninit();
                LogUtil.d("cloudTest", "-----cloudPlayBack uninit------ ");
            }
            // Cleared even when nothing was initialised, so a second stop() skips the teardown.
            isInit = false;
        }
    }

    /**
     * Pushes one downloaded chunk into the native player, retrying every 2 ms while the native
     * write returns false. It discards a chunk whose uuid is not the current session's, and leaves
     * the loop without writing once hasStop is set, isInit is false or a play call has replaced
     * uuid. The retry sleep keeps the instance monitor, so other synchronized calls wait until the
     * chunk is accepted or the loop ends.
     */
    public void writeDataBytes(String targetUuid, String filename, int size, int type, byte[] dataBytes, int len, boolean isBegin, boolean isEnd) {
        synchronized (this) {
            // This first check keeps stale chunks out of the retry loop entirely.
            if (!targetUuid.equals(uuid)) {
                return;
            }
            // uuid is re-checked on each pass because a play call can enter during the paused wait
            // and start a new session.
            while (!hasStop.get() && isInit && targetUuid.equals(uuid)) {
                // While paused, the download thread waits here on the instance monitor, which
                // releases it so stop() and the play calls can still enter. No data is pushed into
                // the player until resume() clears mIsPausing.
                if (mIsPausing) {
                    try {
                        wait(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                // true means the native player took the chunk; false leads to a 2 ms sleep and
                // another try with the same bytes.
                if (cloudPlayBack.writeDataBytes(filename, size, type, dataBytes, len, isBegin, isEnd)) {
                    return;
                }
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Declares the same method as the native video receiver; the play methods wrap it instead of
     * handing it to the native player, which lets some variants put pauseLock in front of it.
     */
    public interface RawLiveVideoReceiver extends CloudPlayback.VideoRawReceiver {
        void onReceive(int dataType, int videoType, long time, boolean isLostFrame, byte[] frame);
    }

    /**
     * Declares the same method as the native audio receiver and is likewise wrapped, so delivery
     * can go through mAudioReceiver or be dropped depending on the play variant.
     */
    public interface LiveAudioReceiver extends CloudPlayback.AudioReceiver {
        void onReceiveAudio(byte[] data);
    }

    /**
     * Receives this wrapper, not the native player, when the native player reports an error.
     */
    public interface PlaybackErrorListener {
        void onPlaybackError(CloudRecordPlayback playback);
    }
}

/*
 * Java side of a native cloud-recording playback engine loaded from the VelravikEucVideo library.
 * A caller uses init with a device type, feeds received bytes through writeDataBytes, starts
 * output to raw video and PCM audio receivers with playByVideoRaw, controls playback with pause,
 * resume and stop, and ends with uninit. The public session field acts as a handle:
 * writeDataBytes, playByVideoRaw, stop and uninit return early when it is zero. The private
 * callback methods forward playback end, errors and played time to listeners held by weak
 * reference, so a listener with no other strong reference can be collected and then stops
 * receiving events.
 */
package com.velravik.video.jni;

import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlayedTimeCallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CloudPlayback {
    static {
        System.loadLibrary("VelravikEucVideo");
    }

    public long session;
    private WeakReference<OnCloudRecordPlaybackStateListener> weakRefStateListener;
    private WeakReference<OnCloudRecordPlayedTimeCallback> weakRefPlayedTimeCallback;
    private WeakReference<ErrorListener> weakRefErrorListener;

    public boolean init(int device_type) {
        return nativeInit(device_type);
    }

    private native boolean nativeInit(int device_type);

    /**
     * Returns true without writing when there is no session or no data, so true does not prove the
     * bytes reached native code; otherwise it returns true only when the native write returns 0.
     */
    public boolean writeDataBytes(String uid, int channel_num, int data_type, byte[] data, int length, boolean in, boolean returnFlag) {
        if (session == 0)
            return true;
        if (data == null)
            return true;
        int ret = nativeWriteBytes(uid, channel_num, data_type, data, length, in, returnFlag);

        return ret == 0;
    }

    public interface OnPlaybackEndListener {
        public void onPlaybackEnd(CloudPlayback cloudPlayback);
    }

    /**
     * Holder for one recorded frame; toString reads data.length, so data must be set before the
     * object is logged.
     */
    public static class RecordFrameData {
        public int channel;
        public int format;
        public long timeStamp;
        public byte[] data;
        public boolean isKeyFrame;

        @Override
        public String toString() {
            return "RecordFrameData: channel = " + channel + "; format = " + format + "; timeStamp = " + timeStamp +
                "; isKeyFrame = " + isKeyFrame + "; data.size = " + data.length;
        }
    }

    public interface VideoRawReceiver extends Serializable {
        public void onReceive(int width, int height, long timestamp, boolean isKeyFrame, byte[] buffer);
    }

    public interface AudioReceiver {
        public void onReceiveAudio(byte[] pcmData);
    }

    /**
     * Returns -1 without calling native code when the session is zero or either receiver is null;
     * otherwise it returns the native result unchanged.
     */
    public int playByVideoRaw(boolean b, VideoRawReceiver videoRawReceiver, AudioReceiver audioReceiver) {
        if (session == 0)
            return -1;
        if (videoRawReceiver == null || audioReceiver == null)
            return -1;
        return nativePlayByVideoRaw(b, videoRawReceiver, audioReceiver);
    }

    private native int nativePlayByVideoRaw(boolean b, VideoRawReceiver videoRawReceiver, AudioReceiver audioReceiver);

    /**
     * Synchronized on this instance, like nativeStop, so a write and a stop on the same object do
     * not run at the same time.
     */
    private synchronized native int nativeWriteBytes(String uid, int channel_num, int data_type, byte[] data, int length, boolean in,
                                                     boolean returnFlag);

    /**
     * Unlike stop, pause and resume call native code without checking the session handle.
     */
    public void pause() {
        nativePause();
    }

    private native void nativePause();

    public void resume() {
        nativeResume();
    }

    private native void nativeResume();

    public void stop() {
        if (session == 0)
            return;
        nativeStop();
    }

    private synchronized native void nativeStop();

    /**
     * Returns -1 when the session is already zero; otherwise it clears session after the native
     * call, so later stop, write and play calls become no-ops.
     */
    public int uninit() {
        if (session == 0)
            return -1;
        int ret = nativeUninit();
        session = 0;
        return ret;
    }

    private native int nativeUninit();

    /**
     * Replaces any earlier listener; a null listener gives a reference whose get returns null,
     * which nativePlaybackEnd treats as no listener.
     */
    public void setOnPlaybackStateListener(OnCloudRecordPlaybackStateListener listener) {
        weakRefStateListener = new WeakReference<OnCloudRecordPlaybackStateListener>(listener);
    }


    public void setOnErrorListener(ErrorListener errorListener) {
        weakRefErrorListener = new WeakReference<ErrorListener>(errorListener);
    }

    public void setOnCloudRecordPlayedTimeCallback(OnCloudRecordPlayedTimeCallback callback) {
        weakRefPlayedTimeCallback = new WeakReference<OnCloudRecordPlayedTimeCallback>(callback);
    }

    public interface ErrorListener {
        public void onError(CloudPlayback CloudPlayback);
    }


    /**
     * Reads the weak reference once into a local, so the listener cannot be cleared between the
     * null check and the call.
     */
    private void nativePlaybackEnd() {
        if (weakRefStateListener != null) {
            OnCloudRecordPlaybackStateListener listener = weakRefStateListener.get();
            if (listener != null)
                listener.onPlaybackEnd();
        }
    }

    private void nativeErrorCallBack() {
        if (weakRefErrorListener != null) {

            ErrorListener listener = weakRefErrorListener.get();
            if (listener != null)
                listener.onError(CloudPlayback.this);
        }
    }

    /**
     * Forwards the played position in milliseconds to the time callback if it is still reachable.
     */
    private void nativeOnTimeChange(long timeMillis) {
        if (weakRefPlayedTimeCallback != null) {
            OnCloudRecordPlayedTimeCallback callback = weakRefPlayedTimeCallback.get();
            if (callback != null)
                callback.onMillisecondTimeChanged(timeMillis);
        }
    }
}

/*
 * Receives audio frames from the native layer through a callback registered in the constructor and
 * queues them in an AudioBufferManager. A single background loop reads that buffer, decodes any
 * frame that is not PCM into PCM, and passes it to the callbacks registered for the frame's device
 * id. The native callback creates and starts the decode loop on the first frame, and seeds the
 * buffer's standard frame delay from the first frame seen after each reset. register resets that
 * delay and restarts a stopped loop. unregister and unregisterAll stop the loop once every
 * device's callback list is empty. Dispatch and all registration methods synchronize on this
 * instance, so listener callbacks run while that monitor is held.
 */
package com.velravik.sdk.device;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.MediaDataPacket;
import com.velravik.sdk.device.buffer.AudioBufferManager;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.util.LogTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AudioDispatcher implements ICallback<OnAudioDataCallback> {

    private static final String TAG = AudioDispatcher.class.getSimpleName();
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Static, so the counter is shared by every dispatcher and thread names run TAG#0, TAG#1 and
     * so on across instances.
     */
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };


    /**
     * -1 means unset; dispatchAudioCb puts both back to -1 whenever a frame arrives for a device
     * with no callbacks.
     */
    private long mLastFrameTime = -1;
    private long mLastReadTime = -1;

    /**
     * Maps device id to its listeners. The lists are CopyOnWriteArrayList, so the decode loop can
     * iterate one while register or unregister change it.
     */
    private volatile Map<String, List<OnAudioDataCallback>> audioCbCache = new ConcurrentHashMap<>();
    private volatile ArrayBlockingQueue<MediaDataPacket> buffer;

    /**
     * Written by the native callback thread and read by the decode loop; it is the only hand-off
     * between the two.
     */
    private volatile AudioBufferManager stretchBuffer = new AudioBufferManager();




    private DecodeThread mDecodeThread;
    private boolean isSilence;

    private OnAudioDataCallback mCallback;
    AudioDispatcher(DeviceManager manager) {
        // Decode loops run one at a time on this executor's single thread, which THREADFACTORY
        // names.
        final ExecutorService mExecutorService = Executors.newSingleThreadExecutor(THREADFACTORY);
        mCallback = new OnAudioDataCallback() {
            @Override
            public void onRecieve(String s, MsgType msgType, AvData avData) {

                Log.e("videoFrame", "audio:code = " + avData.getData_code() + " devId = " + s +
                        "; timeStamp = " + avData.getTime_stamp() + "; datasize = " + avData.getSize());
                // Created lazily, so no decode thread exists until the device delivers audio;
                // after that, restarts go through register.
                if (mDecodeThread == null) {
                    mDecodeThread = new DecodeThread(mExecutorService);
                    mDecodeThread.start();
                }

                // Seeds the standard frame delay from this frame's codec and size; register resets
                // it, so the first frame after each registration seeds it again.
                if (!stretchBuffer.hasInitStandardFrameDelay()) {
                    stretchBuffer.initStandardFrameDelay(avData.getData_code(), avData.getSize());
                }
                // Frames are queued even when no listener is registered; the decode loop drops
                // them in dispatchAudioCb.
                stretchBuffer.write(new MediaDataPacket(s, msgType, avData));
            }
        };
        manager.native_registerAudioDataCallback(mCallback);
    }

    /**
     * Called only from the decode loop. A missing or empty list for the device ends the frame here
     * instead of delivering it.
     */
    private synchronized void dispatchAudioCb(String devId, MsgType msgType, AvData avData) {
        if (audioCbCache != null) {
            List<OnAudioDataCallback> list = audioCbCache.get(devId);
            if (list == null || list.isEmpty()) {
                // No callbacks left for this device: reset the timing state, and drop buffered
                // audio only when no device has callbacks
                mLastFrameTime = -1;
                mLastReadTime = -1;
                // Buffered frames may belong to other devices, so the buffer is cleared only when
                // no device has any callback left.
                if (!hasAnyCallback()) {
                    stretchBuffer.clear();
                }
                return;
            }

            for (OnAudioDataCallback cb : list) {
                if (cb != null) {
                    cb.onRecieve(devId, msgType, avData);
                }
            }
        }
    }

    private boolean hasAnyCallback() {
        for (List<OnAudioDataCallback> l : audioCbCache.values()) {
            if (l != null && !l.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the file in append mode, so repeated calls add to the same file in the root of
     * external storage.
     */
    private void savePcmToFile(byte[] data, String name) {
        try {
            File file = Environment.getExternalStorageDirectory();
            FileOutputStream fos = new FileOutputStream(new File(file, name), true);
            fos.write(data);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private class DecodeThread implements Runnable {
        private AudioCodec mDecoder;
        private ExecutorService mThreadPool;
        public volatile boolean isAlive = false;

        public DecodeThread(ExecutorService mThreadPool) {
            isAlive = true;
            this.mThreadPool = mThreadPool;
            mDecoder = new AudioCodec();
        }

        @Override
        public void run() {
            // Polling loop: stop() only clears isAlive, so the loop exits after finishing its
            // current frame or sleep.
            while (isAlive) {
                // While the buffer is empty, the loop sleeps 15 ms between checks instead of
                // spinning.
                if (stretchBuffer.isEmpty()) {
                    try {
                        Thread.sleep(15);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                MediaDataPacket packet = stretchBuffer.read();

                if (packet == null) {
                    try {
                        Thread.sleep(1);
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                AvData avData = packet.data;
                // PCM frames pass through unchanged. Other frames are either decoded and rewritten
                // as PCM or skipped, so every dispatched frame carries the PCM code.
                if (avData.getData_code() != DataCode.PCM) {
                    int len = avData.getSize();

                    // Output buffer for the decoded PCM data
                    byte[] temp;
                    if (avData.getData_code() == DataCode.AAC) {
                        // AAC gets a fixed 10000-byte output buffer; other codecs get four times
                        // the input plus one, e.g. a 160-byte frame gives 641 bytes.
                        temp = new byte[10000];
                    } else {
                        temp = new byte[len * 4 + 1];
                    }
                    // The decoder is opened lazily per codec value, the first time a frame of that
                    // codec arrives.
                    boolean isInited = mDecoder.isDecoderInited(avData.getData_code().intVal());
                    if (!isInited) {
                        boolean ret = mDecoder.openDecoder(avData.getData_code().intVal());
                        LogTool.logData("DecodeThread support "
                                + avData.getData_code() + " " + ret);
                    }

                    int decodeByte = mDecoder.decode(avData.getData(), len, temp);
                    // -1 from decode drops the frame without dispatching it.
                    if (decodeByte == -1) {
                        continue;
                    }
                    // Trims the output buffer to the decoded length, e.g. 4096 of 10000 bytes for
                    // an AAC frame, before the frame's data, size and code are replaced in place.
                    byte[] dst = Arrays.copyOf(temp, decodeByte);
                    avData.setSize(decodeByte);
                    avData.setData(dst);
                    avData.setData_code(DataCode.PCM);
                }
                dispatchAudioCb(packet.devId, packet.type, avData);
            }
        }

        /**
         * Sets isAlive before submitting, so run() enters its loop; without an executor, nothing
         * runs and the flag is left as it was.
         */
        public synchronized void start() {
            if (mThreadPool != null) {
                isAlive = true;
                mThreadPool.execute(this);
            }
        }

        public void stop() {
            isAlive = false;
        }
    }


    public boolean isSilence() {
        return isSilence;
    }

    public void setSilence(boolean silence) {
        isSilence = silence;
    }


    // 接口方法

    @Override
    public synchronized void register(String devId, OnAudioDataCallback obj) { // 注册
        // Any new registration resets the frame delay, so the next incoming frame seeds it again.
        LogTool.logCmd("register @" + devId + " ; @" + obj);

        if (audioCbCache == null) {
            audioCbCache = new ConcurrentHashMap<>();
        }

        if (stretchBuffer != null) {
            stretchBuffer.resetStandardFrameDelay();
        }

        List<OnAudioDataCallback> list = audioCbCache.get(devId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            audioCbCache.put(devId, list);
        }
        // Registering the same listener twice for one device keeps a single entry.
        if (!list.contains(obj)) {
            list.add(obj);
        }

        // 重新启动已停止的解码线程
        if (mDecodeThread != null && !mDecodeThread.isAlive) {
            mDecodeThread.start();
        }
    }

    @Override
    public synchronized void unregister(String devId, OnAudioDataCallback obj) { // 注销
        LogTool.logCmd("unregister @" + devId + " ; @" + obj);

        if (audioCbCache != null) {
            List<OnAudioDataCallback> list = audioCbCache.get(devId);
            if (list != null && !list.isEmpty()) {
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    // Matches by identity, not equals, so only the exact registered instance is
                    // removed.
                    if (list.get(i) == obj) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) { // error check
                    list.remove(index);
                }
            }

            // Checks all devices, not just this one, before halting the decode loop.
            stop();
        }
    }

    @Override
    public synchronized void unregisterAll(String devId) {
        LogTool.logCmd("unregisterAll @" + devId + " ;");

        if (audioCbCache != null) {
            // Removes the device entry entirely, so dispatchAudioCb then finds no list and drops
            // that device's frames.
            List<OnAudioDataCallback> list = audioCbCache.remove(devId);
            if (list != null && !list.isEmpty()) {
                list.clear();
            }

            stop();

        }
    }

    // Stops the decode thread once no device has any callback left
    private synchronized void stop() {
        // A device whose list is empty counts as having no callbacks, the same as a device with no
        // entry.
        boolean isEmpty = true;

        if (audioCbCache != null) {
            if (audioCbCache.values() != null) {
                Iterator iter = audioCbCache.values().iterator();
                while (iter.hasNext()) {
                    List<OnAudioDataCallback> list = (List<OnAudioDataCallback>) iter.next();
                    if (list.isEmpty()) {
                        continue;
                    }

                    isEmpty = false;
                    break;
                }
            }
        }

        // Halts the loop only when no device has a listener and the loop is running.
        if (isEmpty && mDecodeThread != null && mDecodeThread.isAlive) {
            mDecodeThread.stop();
        }
    }

    @Override
    public synchronized void unregisterEveryThing() {
        LogTool.logCmd("unregisterEveryThing ");

        // ConcurrentHashMap key iteration tolerates unregisterAll removing entries during the
        // loop.
        for (String devid : audioCbCache.keySet()) {
            unregisterAll(devid);
        }
    }

    @Override
    public synchronized boolean containCallback(String devId, OnAudioDataCallback obj) {
        if (audioCbCache == null) {
            return false;
        }
        List<OnAudioDataCallback> list = audioCbCache.get(devId);
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            // Identity comparison, matching how unregister finds listeners.
            if (list.get(i) == obj) {
                return true;
            }
        }
        return false;
    }


    @Override
    public synchronized int getCallbacksCount(String devId) {
        if (audioCbCache == null || audioCbCache.isEmpty()) {
            return 0;
        }
        List<OnAudioDataCallback> list = audioCbCache.get(devId);
        // 0 for an unknown device or an empty map; otherwise the number of distinct listeners,
        // since register skips duplicates.
        return list == null ? 0 : list.size();
    }
}

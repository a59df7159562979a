/*
 * Fans out video frames that arrive from the native layer to listeners registered per device id.
 * The constructor registers an internal callback with the manager. Each frame that callback gets
 * is wrapped in a packet and put into a bounded queue of eight slots, where the producing thread
 * waits while the queue is full. One worker on a single-thread executor takes packets off under a
 * fair lock and hands each to every listener registered for its device id. The registration
 * methods are synchronized and share the listener map with the worker, which reads it without that
 * monitor.
 */
package com.velravik.sdk.device;

import android.support.annotation.NonNull;
import android.util.Log;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.MediaDataPacket;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.helper.SdRepairHelper;
import com.velravik.sdk.device.util.LogTool;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoDispatcher implements ICallback<OnVideoDataCallback> {
    /**
     * Names each worker thread with the class tag and a counter that starts at zero, so the first
     * thread is "VideoDispatcher#0"; newThread only runs after class setup, so TAG is set by then.
     */
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override // java.util.concurrent.ThreadFactory
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, VideoDispatcher.TAG + "#" + this.mThreadCount.getAndIncrement());
        }
    };
    private static final String TAG = VideoDispatcher.class.getSimpleName();
    /**
     * Queue of capacity 8 shared with the DispatchThread; packets wait here between the native
     * callback and dispatch.
     */
    private ArrayBlockingQueue<MediaDataPacket> mBuffer;
    private OnVideoDataCallback mCallback;
    /**
     * Only read and reset to zero by the one-second timer in startCountFrame after it is logged.
     */
    private int mFrameCount;
    private ExecutorService mPool;
    private Subscription mSubscribe;
    private DispatchThread mThread;
    /**
     * Maps device id to its listener list; volatile so the worker thread sees a map that register
     * installs.
     */
    private volatile Map<String, List<OnVideoDataCallback>> videoCache;

    /**
     * Consumer side of the queue. The lock and its two conditions coordinate putData on the
     * callback thread with run on the executor thread.
     */
    private class DispatchThread implements Runnable {
        ArrayBlockingQueue<MediaDataPacket> buffer;
        private boolean isAlive;
        ReentrantLock lock;
        private ExecutorService mPool;
        Condition notEmpty;
        Condition notFull;

        public DispatchThread(ExecutorService pool, ArrayBlockingQueue<MediaDataPacket> buffer) {
            this.mPool = pool;
            this.buffer = buffer;
            // A fair lock hands the lock to waiting producer and consumer threads in arrival
            // order.
            this.lock = new ReentrantLock(true);
            this.notEmpty = this.lock.newCondition();
            this.notFull = this.lock.newCondition();
        }

        /**
         * Waits on notFull until the queue has room, then enqueues and wakes the consumer. The
         * room check and the put happen under one lock hold, and the consumer takes only under the
         * same lock, so the put finds a free slot.
         */
        public void putData(MediaDataPacket data) throws InterruptedException {
            this.lock.lock();
            try {
                while (this.buffer.remainingCapacity() == 0) {
                    this.notFull.await();
                }
                this.buffer.put(data);
                this.notEmpty.signalAll();
            } finally {
                this.lock.unlock();
            }
        }

        /**
         * Each pass holds the lock across the whole dispatch, so listener code runs under the lock
         * and putData waits for it to finish. The loop ends when isAlive is cleared, checked only
         * between passes.
         */
        @Override // java.lang.Runnable
        public void run() {
            while (this.isAlive) {
                this.lock.lock();
                try {
                    while (this.buffer.isEmpty()) {
                        this.notEmpty.await();
                    }
                    MediaDataPacket data = this.buffer.take();
                    if (data != null) {
                        VideoDispatcher.this.dispatchVideoCb(data.devId, data.type, data.data);
                    }
                    // One slot was just freed, so any producer blocked in putData may continue.
                    this.notFull.signalAll();
                } catch (InterruptedException e) {
                    // An interrupt while waiting or taking stops the worker; the finally still
                    // releases the lock.
                    this.isAlive = false;
                } finally {
                    this.lock.unlock();
                }
            }
        }

        /**
         * Submits the worker only when it is not already running, so onRecieve can call this on
         * every frame and the pool gets one task.
         */
        public void start() {
            if (!this.isAlive) {
                this.isAlive = true;
                this.mPool.execute(this);
            }
        }

        /**
         * Only clears the flag. A worker blocked in await keeps waiting until a packet arrives or
         * it is interrupted, and then the loop exits.
         */
        public void stop() {
            this.isAlive = false;
        }
    }

    /**
     * Creates the empty map and the queue, then registers the frame callback with the manager;
     * frames can arrive as soon as that call returns.
     */
    VideoDispatcher(DeviceManager manager) {
        this.videoCache = new ConcurrentHashMap();
        this.mBuffer = new ArrayBlockingQueue<>(8, true);
        this.mCallback = new OnVideoDataCallback() {
            @Override // com.velravik.sdk.device.callback.data.OnVideoDataCallback
            public void onRecieve(String devId, MsgType type, AvData data) {
                Log.e("videoFrame", "video: devId = " + devId + "; keyframe = " + data.getKey_frame() + "; timeStamp = " + data.getTime_stamp() + "; channo = " + data.getCh_no() + "; dataType = " + data.getData_code() + "; dataSize = " + data.getSize());
                // Frames are dropped, not queued, while the map is empty. The check covers the
                // whole map, so a frame for a device with no listeners is still queued and then
                // ignored by dispatchVideoCb.
                if (VideoDispatcher.this.videoCache != null && !VideoDispatcher.this.videoCache.isEmpty()) {
                    // The executor and worker are built on the first frame that passes the check
                    // and reused afterwards.
                    if (VideoDispatcher.this.mPool == null) {
                        VideoDispatcher.this.mPool = Executors.newSingleThreadExecutor(VideoDispatcher.THREADFACTORY);
                    }
                    if (VideoDispatcher.this.mThread == null) {
                        VideoDispatcher.this.mThread = new DispatchThread(VideoDispatcher.this.mPool, VideoDispatcher.this.mBuffer);
                    }
                    VideoDispatcher.this.mThread.start();
                    try {
                        // May block this callback thread until the worker frees a slot.
                        VideoDispatcher.this.mThread.putData(new MediaDataPacket(devId, type, data));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        manager.native_registerVideoDataCallback(this.mCallback);
    }

    /**
     * Looks up the list for the frame's device and calls each non-null listener in list order.
     * When the SD repair helper reports started for that device, it is first given the frame
     * timestamp. Both branches deliver the frame.
     */
    private void dispatchVideoCb(String devId, MsgType type, AvData data) {
        List<OnVideoDataCallback> list;
        if (this.videoCache != null && (list = this.videoCache.get(devId)) != null && !list.isEmpty()) {
            for (OnVideoDataCallback callback : list) {
                if (callback != null) {
                    if (SdRepairHelper.getInstance().isStarted(devId)) {
                        SdRepairHelper.getInstance().handleData(devId, data.getTime_stamp());
                        callback.onRecieve(devId, type, data);
                    } else {
                        callback.onRecieve(devId, type, data);
                    }
                }
            }
        }
    }

    /**
     * Starts a one-second timer delivered on the Android main thread that logs and resets
     * mFrameCount. A new timer is made only while mSubscribe is null, and timer errors are
     * ignored.
     */
    private void startCountFrame() {
        if (this.mSubscribe == null) {
            this.mSubscribe = Observable.interval(1000L, 1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override // rx.functions.Action1
                public void call(Long integer) {
                    Log.e("videoFrameCount", "frame count = " + VideoDispatcher.this.mFrameCount);
                    VideoDispatcher.this.mFrameCount = 0;
                }
            }, new Action1<Throwable>() {
                @Override // rx.functions.Action1
                public void call(Throwable throwable) {
                }
            });
        }
    }

    private void stopCountFrame() {
        // Unsubscribes only a live subscription; mSubscribe keeps its reference afterwards.
        if (this.mSubscribe != null && !this.mSubscribe.isUnsubscribed()) {
            this.mSubscribe.unsubscribe();
        }
    }

    @Override // com.velravik.sdk.device.ICallback
    public synchronized void register(String devId, OnVideoDataCallback callback) {
        List<OnVideoDataCallback> callbacks;
        if (this.videoCache == null) {
            this.videoCache = new ConcurrentHashMap();
        }
        List<OnVideoDataCallback> callbacks2 = this.videoCache.get(devId);
        if (callbacks2 == null) {
            callbacks = new CopyOnWriteArrayList<>();
            this.videoCache.put(devId, callbacks);
        } else {
            callbacks = callbacks2;
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        LogTool.logCmd("VideoDispatcher register :" + devId);
    }

    @Override // com.velravik.sdk.device.ICallback
    public synchronized void unregister(String devId, OnVideoDataCallback callback) {
        if (this.videoCache != null) {
            List<OnVideoDataCallback> callbacks = this.videoCache.get(devId);
            if (callbacks != null && !callbacks.isEmpty()) {
                int index = -1;
                int i = 0;
                while (true) {
                    if (i >= callbacks.size()) {
                        break;
                    } else if (callbacks.get(i) == callback) {
                        index = i;
                        break;
                    } else {
                        i++;
                    }
                }
                if (index != -1) {
                    callbacks.remove(index);
                }
            }
        }
    }

    @Override // com.velravik.sdk.device.ICallback
    public synchronized void unregisterAll(String devId) {
        if (this.videoCache != null) {
            List<OnVideoDataCallback> callbacks = this.videoCache.remove(devId);
            if (callbacks != null && !callbacks.isEmpty()) {
                callbacks.clear();
            }
        }
    }

    @Override // com.velravik.sdk.device.ICallback
    public synchronized void unregisterEveryThing() {
        for (String devId : this.videoCache.keySet()) {
            unregisterAll(devId);
        }
    }

    @Override // com.velravik.sdk.device.ICallback
    public synchronized int getCallbacksCount(String devId) {
        int i = 0;
        if (this.videoCache != null && !this.videoCache.isEmpty()) {
            List<OnVideoDataCallback> callbacks = this.videoCache.get(devId);
            if (callbacks != null) {
                i = callbacks.size();
            }
        }
        return i;
    }

    @Override // com.velravik.sdk.device.ICallback
    public boolean containCallback(String devId, OnVideoDataCallback callback) {
        if (this.videoCache != null) {
            List<OnVideoDataCallback> callbacks = this.videoCache.get(devId);
            if (callbacks != null && !callbacks.isEmpty()) {
                for (int index = 0; index < callbacks.size(); index++) {
                    if (callbacks.get(index) == callback) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }
}

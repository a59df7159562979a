/*
 * Buffers video frames for one device channel and hands them to a callback on its own worker
 * thread. sendVideoData fills a queue, created lazily with room for mMaxSize frames. When the
 * queue fills, it switches to drop mode and discards frames until the next key frame, so output
 * always resumes from one. The run loop can wait for a set number of buffered frames, then fixes
 * key-frame flags and codec type, and can pace output to the frame timestamps. Each frame is
 * passed to the callback under the object lock. stop ends the loop, releases the callback, and
 * clears the queue and the frame-rate history.
 */
package com.velravik.video.controller;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.video.callback.DistributeCallback;
import com.velravik.video.callback.OnRecordCmdCallback;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/***
 * 视频数据分发控制器
 */
public class DistributeController implements Runnable {
    private static final String TAG = DistributeController.class.getSimpleName();
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, TAG + '#' + mThreadCount.getAndIncrement());
        }
    };

    private boolean mLimitSpeed = false;// 是否按时间戳限制分发速度
    private boolean mUseBufferCache = false;// 是否缓冲指定包数
    private int mCacheFrameSize = 0;// 缓冲包数
    /**
     * Read only when the queue is first created, so setMaxSize takes effect only before the first
     * frame is sent.
     */
    private int mMaxSize = 30;
    private BlockingQueue<AvData> mCacheQueue;
    private ExecutorService mExecutor;
    private volatile boolean mIsRunning;
    private String mDeviceId;
    private int mChannel;
    /**
     * These hold the timestamp of the last paced frame and the wall-clock time it was sent; a
     * system time of zero means no baseline yet.
     */
    private long pre_frame_time_stamp = 0;
    private long pre_system_time_stamp = 0;
    private OnRecordCmdCallback mOnRecordCmdCallback;
    private DistributeCallback mCallback;
    /**
     * Set when the queue is full, and cleared by the next key frame that is queued.
     */
    private boolean mDropMode = false;
    private FrameRateCalculateHelper mFrameRateCalculateHelper;

    public DistributeController(String id, int channel){
        mDeviceId = id;
        mChannel = channel;
        // The rate is estimated from up to the last 50 queued frame timestamps.
        mFrameRateCalculateHelper = new FrameRateCalculateHelper(channel, 50, 15);
    }

    public int getCacheFrameSize() {
        return mCacheFrameSize;
    }

    public OnRecordCmdCallback getOnRecordCmdCallback() {
        return mOnRecordCmdCallback;
    }

    public int getVideoFps() {
        if(mFrameRateCalculateHelper != null){
            return mFrameRateCalculateHelper.getFrameRate();
        }
        return FrameRateCalculateHelper.DEFAULT_FRAME_RATE;
    }

    public boolean isDropMode() {
        return mDropMode;
    }

    public boolean isLimitSpeed() {
        return mLimitSpeed;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public boolean isUseBufferCache() {
        return mUseBufferCache;
    }

    @Override
    public void run() {
        while (isRunning()) {
            if (mCacheQueue != null) {
                // With buffering on, the loop skips delivery until at least mCacheFrameSize frames
                // are queued.
                if (isUseBufferCache() &&
                        mCacheQueue.size() < getCacheFrameSize()) {
                    continue;
                }
                try {
                    // The 300 ms timeout lets the loop notice stop even when no frames arrive.
                    AvData data = mCacheQueue.poll(300, TimeUnit.MILLISECONDS);
                    if (data != null) {
                        //修正关键帧
                        adjustKeyFrame(data);
                        //修正数据类型
                        adjustDataCode(data);

                        if(isLimitSpeed()){
                            // Pacing example: the previous frame had stream time 1000 and was sent
                            // at wall time 50000. The next frame has stream time 1040 and arrives
                            // at 50010, giving a frame gap of 40 and a wall gap of 10, so the
                            // thread sleeps 30 ms. A timestamp that goes backwards resets the
                            // baseline, and gaps over 5000 ms pass unpaced.
                            if(pre_system_time_stamp == 0){
                                pre_frame_time_stamp = data.getTime_stamp();
                                pre_system_time_stamp = System.currentTimeMillis();
                            }else{
                                long now_time_stamp = System.currentTimeMillis();
                                if(data.getTime_stamp() < pre_frame_time_stamp){
                                    pre_frame_time_stamp = data.getTime_stamp();
                                    pre_system_time_stamp = now_time_stamp;
                                }else{
                                    long diff_frame =  data.getTime_stamp() - pre_frame_time_stamp;
                                    long diff_system =  now_time_stamp - pre_system_time_stamp;
                                    if(diff_system < diff_frame && diff_frame <= 5000){
                                        long deta = diff_frame - diff_system;
                                        SystemClock.sleep(deta);
                                    }
                                    pre_frame_time_stamp = data.getTime_stamp();
                                    pre_system_time_stamp = now_time_stamp;
                                }
                            }
                        }

                        // Locked so stop cannot release and null the callback while a frame is
                        // being delivered.
                        synchronized (this) {
                            if (mCallback != null) {
                                mCallback.onDistributeAvData(mDeviceId, data);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (mCacheQueue != null) {
            mCacheQueue.clear();
        }

        if(mFrameRateCalculateHelper != null){
            mFrameRateCalculateHelper.clear();
        }
    }

    public void sendVideoData(AvData data) {
        if (mCacheQueue == null) {
            mCacheQueue = new ArrayBlockingQueue<AvData>(mMaxSize);
        }
        try {
            // 队列满后进入丢帧模式，直到下一个关键帧才恢复入队，避免后续数据缺少关键帧而无法显示画面。
            if (mCacheQueue.size() == mMaxSize) {
                // This only switches on drop mode, so the frame that found the queue full is
                // itself discarded.
                setDropMode(true);
            } else {
                if (isDropMode()) {
                    // Only a key frame ends drop mode. Frames feed the rate estimate only when
                    // they are actually queued.
                    if (data.getKey_frame() == 1) {
                        mCacheQueue.put(data);
                        setDropMode(false);
                        mFrameRateCalculateHelper.offer(data.getTime_stamp());
                    }
                } else {
                    mCacheQueue.put(data);
                    mFrameRateCalculateHelper.offer(data.getTime_stamp());
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setCacheFrameSize(int cacheFrameSize) {
        mCacheFrameSize = cacheFrameSize;
    }

    public void setDistributeCallback(DistributeCallback callback) {
        mCallback = callback;
    }

    public void setDropMode(boolean dropMode) {
        mDropMode = dropMode;
    }

    public void setIsRunning(boolean flag) {
        mIsRunning = flag;
    }

    /**
     * 设置是否按帧时间戳限制分发速度
     */
    public void setIslimitSpeed(boolean enableSpeed) {
        mLimitSpeed = enableSpeed;
    }

    /***
     * 设置缓冲队列最大值
     */
    public void setMaxSize(int mMaxSize) {
        this.mMaxSize = mMaxSize;
    }

    public void setOnRecordCmdCallback(OnRecordCmdCallback callback) {
        this.mOnRecordCmdCallback = callback;
    }

    /***
     * @param enableCache 是否需要开启缓冲功能 默认：否
     */
    public void setUseBufferCache(boolean enableCache) {
        mUseBufferCache = enableCache;
    }

    /**
     * H264数据的NAL类型不为1（非IDR片）时标记为关键帧
     */
    public AvData adjustKeyFrame(AvData data) {
        if (data.getData_code() == DataCode.H264) {
            // Byte 4 is read as the NAL header following a 4-byte start code, and its low five
            // bits give the NAL type. Any type other than 1, such as SPS, PPS or IDR, is flagged
            // as a key frame. The data must hold at least five bytes.
            if ((data.getData()[4] & 0x1F) != 1) {
                data.setKey_frame(1);
            }
        }
        return data;
    }

    /**
     * 将海思H265数据类型转为通用H265
     */
    public AvData adjustDataCode(AvData data) {
        if (data.getData_code() == DataCode.H265_HISILICON) {
            data.setData_code(DataCode.H265);
        }
        return data;
    }

    public void start() {
        // Calling start while already running does nothing. A shut-down executor is replaced with
        // a new single-thread pool.
        if (!isRunning()) {
            if (mExecutor == null || mExecutor.isShutdown()) {
                mExecutor = Executors.newFixedThreadPool(1, THREADFACTORY);
            }
            setIsRunning(true);
            mExecutor.execute(this);
        }
    }

    public void stop() {
        if (isRunning()) {
            setIsRunning(false);
            if (mExecutor != null) {
                // shutdown does not interrupt the worker; the loop exits after its current poll or
                // sleep.
                mExecutor.shutdown();
            }
        }
        synchronized (this) {
            if(mCallback != null){
                mCallback.release();
            }
            mCallback = null;
        }
        // The queue is cleared here as well as at the end of run, so it is emptied even if the
        // loop never started.
        if (mCacheQueue != null) {
            mCacheQueue.clear();
        }

        if(mFrameRateCalculateHelper != null){
            mFrameRateCalculateHelper.clear();
        }
    }
}

/*
 * Buffers incoming audio frames in a bounded queue and releases them one at a time to a callback
 * on a single worker thread. Producers call sendAudioData, and start launches the worker, which
 * polls the queue. In drop mode the worker sleeps for each frame's playback time before calling
 * the callback. Also in drop mode, the queue backlog selects a state that decides how many new
 * frames are thrown away, which keeps latency low. Without drop mode, a full queue blocks the
 * producer until space frees. stop halts the worker and empties the queue.
 */
package com.velravik.video.controller;

import android.support.annotation.NonNull;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioProcess {

    /**
     * One of NORMAL_STATE, DROP_STATE_1 or DROP_STATE_2, recomputed from the queue length for each
     * frame sent in drop mode.
     */
    private int state = 0;

    private static int MAX_SIZE = 20;
    private int defaultSampleBit = 16;
    private float mSampleRate = DEFALUT_SAMPLE_RATE;
    private static final int DEFALUT_SAMPLE_RATE = 8000;

    /***
     * 当前音频队列积压的元素个数
     */
    private static final int NORMAL_SIZE = 10;// 不增不减
    private static final int MIDDEL_SIZE = 15;// 缓慢降低发送音频包的速率

    /**
     * Set when a frame arrives at an empty queue in drop mode. The worker then waits until at
     * least two frames are queued before it resumes, rebuilding a small buffer.
     */
    boolean isStore;

    private boolean mDrop;

    /**
     * 前一帧时间戳
     */
    private long firstFrameTimeStamp = 0;
    /**
     * 前一帧本地系统时间戳
     */
    private long firstSystemTimeStamp = 0;

    /**
     * 当前是否处于丢帧模式
     */
    private boolean dropMode = false;

    /**
     * 音频队列丢帧状态
     */
	private static final int NORMAL_STATE = 0;// 无需处理
	private static final int DROP_STATE_1 = 1;// 每3个丢1个
	private static final int DROP_STATE_2 = 2;// 隔一个丢一个，队列满时清出旧包


    private int stateCount = 0;// 积压次数,每满足某一条件处理一次队列，stateCount加1，为每隔一次丢一次帧而用

    /**
     * Names worker threads AudioProcess#0, AudioProcess#1 and so on; the counter is shared by all
     * instances.
     */
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, TAG + '#' + mThreadCount.getAndIncrement());
        }
    };
    private static final String TAG = AudioProcess.class.getSimpleName();
    private BlockingQueue<AvData> mQueue;
    private ExecutorService exe;


    private CatchAudioDataTask task;

    public AudioProcess() {
        mQueue = new LinkedBlockingQueue<AvData>(MAX_SIZE);
        exe = Executors.newSingleThreadExecutor(THREADFACTORY);
        task = new CatchAudioDataTask(mQueue);
    }

    public OnAudioDataProcessed getCallback() {
        return callback;
    }

    /**
     * 根据音频格式和音频采样率得到此条音频数据理论播放所需时间
     */
    private int getAudioFrameWaitTime(AvData data) {
        // Duration in ms is bytes × 8 / sample bits / sample rate × 1000, minus 3 ms of slack.
        // G711A counts double because each 8-bit sample decodes to 16 bits. Example: 320 PCM bytes
        // at 8000 Hz give 20, so 17 ms; 160 G711A bytes also give 17 ms.
        int failtime = 0;
        if (data != null) {
            DataCode dataCode = data.getData_code();
            if (dataCode == DataCode.PCM) {
                failtime = (int) ((data.getSize() * 8) / (float) defaultSampleBit / (float) mSampleRate * 1000) - 3;
            } else if (dataCode == DataCode.G711A) {
                failtime = (int) ((data.getSize() * 2 * 8) / (float) defaultSampleBit / (float) mSampleRate * 1000) - 3;
            } else {
                failtime = (int) ((data.getSize() * 8) / (float) defaultSampleBit / (float) mSampleRate * 1000) - 3;
            }
        } else {
            failtime = (int) ((data.getSize() * 8) / (float) defaultSampleBit / (float) mSampleRate * 1000) - 3;
        }
        return failtime;
    }

    /**
     * Maps queue length to a drop state: up to 10 is normal, 11 to 15 drops one frame in three,
     * and 16 to 20 drops every other frame. stateCount restarts at zero whenever the state
     * changes, so each drop pattern begins fresh.
     */
    private void updateState() {
        int oldState = state;
        int size = mQueue.size();
        if (size <= NORMAL_SIZE)
            state = NORMAL_STATE;
        else if (size <= MIDDEL_SIZE)
            state = DROP_STATE_1;
        else if (size <= MAX_SIZE)
            state = DROP_STATE_2;
        else
            state = NORMAL_STATE;
        if (state != oldState) {
            stateCount = 0;
        }
    }

    /***
     * 音频数据队列只在音频数据到来的时候调用一次，所以相应的更新状态的方法也只调用一次
     *
     * @param data
     */
    public void sendAudioData(AvData data) {
        firstSystemTimeStamp = System.currentTimeMillis();
        // Drop mode uses non-blocking offer, so the producer never waits. The other branch uses
        // put, which blocks while all 20 slots are full.
        if (mDrop) {
            if (mQueue.size() < 1)
                isStore = true;
            updateState();
            if (state == DROP_STATE_2) {
                if (mQueue.size() == MAX_SIZE) {
                    // 队列已满时移除最旧的12个包
                    for (int i = 0; i < MAX_SIZE - 8; i++) {
                        mQueue.remove();
                    }
                    mQueue.offer(data);
                } else {
                    // 隔一次丢一帧
                    stateCount++;
                    // Odd counts are kept: frames 1, 3 and 5 enter, while 2, 4 and 6 are dropped.
                    if (stateCount % 2 != 0) {
                        mQueue.offer(data);
                    }
                }
            } else if (state == DROP_STATE_1) {
                // 每3个丢1个
                stateCount++;
                // Counts 1 and 2 are kept and 3 is dropped, so one frame in three is lost.
                if (stateCount % 3 != 0) {
                    mQueue.offer(data);
                }
            } else if (state == NORMAL_STATE) {
                firstSystemTimeStamp = System.currentTimeMillis();
                mQueue.offer(data);
            }
        } else {
            try {
                mQueue.put(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置是否启用丢帧，并按每帧理论播放时长节流输出
     */
    public void setDropOldData(boolean drop) {
        mDrop = drop;
    }

    // 音频数据回调
    public interface OnAudioDataProcessed {
        /***
         * 音频数据队列处理结果回调
         *
         * @param data 队列播放好的音频帧
         */
        void onAudioDataProcessed(AvData data);

    }

    /**
     * 设置获取处理结果数据的回调
     */
    public void setOnAudioDataProcessCallback(OnAudioDataProcessed callback) {
        this.callback = callback;
    }

    private OnAudioDataProcessed callback;

    /**
     * Stored as a float so that the wait-time division is done in floating point.
     */
    public void setSampleRate(int sample_rate) {
        this.mSampleRate = sample_rate;
    }

    public void start() {
        task.setRunning(true);
        exe.execute(task);
    }

    class CatchAudioDataTask implements Runnable {
        private volatile boolean isRunning;
        private BlockingQueue<AvData> queue;

        public CatchAudioDataTask(BlockingQueue<AvData> queue) {
            this.queue = queue;
        }

        private void setRunning(boolean running) {
            this.isRunning = running;
        }

        @Override
        public void run() {
            while (isRunning) {
                try {
                    // Sleeps in 5 ms steps while storing, until the queue holds two frames.
                    while (isStore) {
                        if (queue.size() < 2) {
                            Thread.sleep(5);
                        } else {
                            break;
                        }
                    }
                    isStore = false;
                    // The 20 ms timeout lets the loop recheck isRunning, so stop takes effect even
                    // when no frames arrive.
                    AvData data = queue.poll(20, TimeUnit.MILLISECONDS);
                    if (data != null) {
                        // Math.max keeps the sleep non-negative for frames shorter than the 3 ms
                        // slack.
                        if (mDrop)
                            Thread.sleep(Math.max(0, getAudioFrameWaitTime(data)));
                        if (callback != null)
                            callback.onAudioDataProcessed(data);
                    }

                } catch (InterruptedException e) {
                    // An interrupt ends the loop rather than being retried.
                    isRunning = false;
                    e.printStackTrace();
                }

            }
        }
    }

    /***
     * 停止队列的进出
     */
    public void stop() {
        task.setRunning(false);
        // shutdown does not interrupt the worker; the worker exits after its current poll or sleep
        // once isRunning is false.
        exe.shutdown();
        mQueue.clear();
        stateCount = 0;
        state = NORMAL_STATE;

    }




}

/*
 * Decodes one channel's audio/video stream on a single worker thread and hands each decoded frame
 * to a callback. onDistributeAvData pushes frames into a four-slot blocking queue, and run takes
 * them one at a time. For each frame, run rebuilds the native decoder if the codec type changed or
 * the decoder is unusable, then copies the bytes into a native buffer and feeds them to the
 * decoder. When a frame is ready, run decodes it into a native output buffer and copies that into
 * a heap buffer for the callback. stop clears the queue and enqueues a marker frame, which makes
 * run leave its loop and release the decoder in its finally block. Recording uses a separate
 * 50-slot audio queue drained by its own thread, and mDecoderLock keeps those writes from
 * overlapping decoder swaps.
 */
package com.velravik.video.decode;

import android.content.Context;
import android.support.annotation.NonNull;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.video.callback.DistributeCallback;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.callback.OnRecordCmdCallback;
import com.velravik.video.jni.Decoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DecoderHelper implements DistributeCallback, OnRecordCmdCallback, Runnable {
    private static final String TAG = DecoderHelper.class.getSimpleName();
    /**
     * Capacity of the frame queue. With four frames waiting, onDistributeAvData blocks until the
     * worker takes one.
     */
    private static final int DEFAULT_SIZE = 4;
    /**
     * Minimum size for a first allocation in checkAndAdjustBufferSize.
     */
    private static final int DEFAULT_BUFFER_SIZE = 100000;

    /**
     * mIntoType starts at -1, so the first frame whose codec value differs from it makes
     * compareAndSetType build the decoder.
     */
    private int mIntoType = -1, mOutType = 2, mChannelNo;
    private OnDecodedDataCallback mDecodedDataCallback;
    private Decoder mDecoder;
    private ByteBuffer mPreDecodeBuffer, mDecodedContentBuffer, mTransBuffer;
    private ArrayBlockingQueue<AvData> mBlockingQueue, mRecordAudioQueue;
    private ExecutorService es;
    /**
     * mIsRunning is read by the worker loop and written from other threads, hence volatile.
     */
    private volatile boolean mIsRunning, mIsStarted = false;
    private Context mContext;
    /**
     * Stay -1 until the first decoded frame. A later change in either one reallocates the output
     * buffer.
     */
    private int mWidth = -1, mHeight = -1;
    //录制
    private volatile boolean mIsRecording = false;
    /**
     * Offset passed to decodeFrameToDirectBuffer. It is reset to 0 whenever the output buffer is
     * reallocated.
     */
    private int mBufferOffset = 0;
    private Thread mReadAudioThread = null;


    /**
     * Orders producers in onDistributeAvData against stop, so no frame slips in between stop's
     * clear and its marker.
     */
    private final Object mLock = new Object();
    /**
     * Held while the decoder is swapped, used for decoding, or written audio, so no thread uses a
     * decoder that another is destroying.
     */
    private final Object mDecoderLock = new Object();


    /**
     * Names worker threads "DecoderHelper#0", "DecoderHelper#1" and so on, counting across all
     * instances.
     */
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };


    public DecoderHelper(Context context, int channelNo) {
        mContext = context;
        mChannelNo = channelNo;
    }

    public void setOnDecodedDataCallback(OnDecodedDataCallback decodedDataCallback) {
        mDecodedDataCallback = decodedDataCallback;
    }

    /**
     * A null buffer gets at least DEFAULT_BUFFER_SIZE bytes: a 4000-byte frame gets 100000, and a
     * 150000-byte frame gets 150000. A buffer that is too small is replaced by one of exactly the
     * requested size, with a native buffer freed first. Otherwise the existing buffer is rewound
     * so the next put writes from position 0. useHeap chooses a Java heap buffer over a
     * decoder-allocated one.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer buffer, int size, boolean useHeap) {
        if (buffer == null) {
            if (size < DEFAULT_BUFFER_SIZE)
                size = DEFAULT_BUFFER_SIZE;
            if (useHeap) {
                buffer = ByteBuffer.allocate(size);
            } else {
                buffer = mDecoder.allocDecodeBuffer(size);
            }
        } else if (buffer.capacity() < size) {
            if (useHeap) {
                buffer = ByteBuffer.allocate(size);
            } else {
                if (mDecoder != null) {
                    mDecoder.freeDecodeBuffer(buffer);
                }
                buffer = mDecoder.allocDecodeBuffer(size);
            }
        } else {
            ((Buffer) buffer).rewind();
        }
        return buffer;
    }


    /**
     * The native buffers go back through mDecoder.freeDecodeBuffer before mDecoder.destroy runs.
     * Any frames still queued are dropped.
     */
    private void releaseDecode() {
        if (mPreDecodeBuffer != null) {
            ((Buffer) mPreDecodeBuffer).rewind();
            mDecoder.freeDecodeBuffer(mPreDecodeBuffer);
            mPreDecodeBuffer = null;
        }

        if (mDecodedContentBuffer != null) {
            ((Buffer) mDecodedContentBuffer).rewind();
            mDecoder.freeDecodeBuffer(mDecodedContentBuffer);
            mDecodedContentBuffer = null;
        }

        if (mTransBuffer != null) {
            mTransBuffer = null;
            System.gc();
        }

        if (mDecoder != null) {
            mDecoder.destroy();
        }

        if (mBlockingQueue != null) {
            mBlockingQueue.clear();
        }

        if (mDecodedContentBuffer != null) {
            ((Buffer) mDecodedContentBuffer).clear();
            mDecodedContentBuffer = null;
        }
    }

    /**
     * The 30 ms poll timeout makes the loop recheck mIsRecording regularly, so it ends soon after
     * onStopRecord. The queue field is re-read on every pass because onStopRecord sets it to null.
     * The write happens under mDecoderLock and rechecks mIsRecording there, so audio is not
     * written after recording stops or into a decoder being replaced.
     */
    private void startAudioRecordThread() {
        mReadAudioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mIsRecording) {
                    ArrayBlockingQueue<AvData> queue = mRecordAudioQueue;
                    if (queue != null) {
                        try {
                            AvData audioData = queue.poll(30, TimeUnit.MILLISECONDS);
                            synchronized (mDecoderLock) {
                                if (audioData != null && mDecoder != null && mDecoder.canUse() && mIsRecording) {
                                    mDecoder.writeAudioData(audioData.getData());
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        mReadAudioThread.start();
    }

    /**
     * Only a change in either type destroys the old decoder and builds a new one. run calls this
     * for every frame while already holding mDecoderLock, which Java locks allow.
     */
    public void compareAndSetType(int intoType, int outType) {
        synchronized (mDecoderLock) {
        if (mIntoType != intoType || mOutType != outType) {
            mIntoType = intoType;
            mOutType = outType;

            if (mDecoder != null) {
                mDecoder.destroy();
            }
            mDecoder = obtainNewDecode(mIntoType, mOutType);

        }
        }
    }

    public void destoryDecode(Decoder decoder) {
        if (decoder != null) {
            decoder.destroy();
        }
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    /**
     * The decoder is built for the input codec type, and its output format is set from outType.
     */
    public Decoder obtainNewDecode(int intoType, int outType) {
        Decoder decoder = new Decoder(mContext, intoType);
        decoder.setFormat(outType);
        return decoder;
    }

    /**
     * The zero timeout makes offer return at once, so audio is dropped rather than blocking the
     * caller when all 50 slots are full.
     */
    @Override
    public void onAudioDataReceive(String s, MsgType msgType, AvData avData) {
        ArrayBlockingQueue<AvData> queue = mRecordAudioQueue;
        if (mIsRecording && queue != null && mDecoder != null && mDecoder.canUse()) {
            try {
                queue.offer(avData, 0, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * put blocks while the four slots are full, which slows the producer to the decoder's pace.
     */
    @Override
    public void onDistributeAvData(String s, AvData avData) {
        synchronized (mLock) {
            if (mBlockingQueue != null) {
                try {
                    mBlockingQueue.put(avData);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The queue is created before the flag is set, so onAudioDataReceive never sees recording on
     * with no queue from this call. A second call while recording does nothing.
     */
    @Override
    public void onStartRecord(String filePath, int audioType) {
        if (!mIsRecording) {
            mRecordAudioQueue = new ArrayBlockingQueue<>(50);
            mIsRecording = true;
            if (mDecoder != null && mDecoder.canUse()) {
                mDecoder.startRecord(filePath, audioType);
                startAudioRecordThread();
            }
        }
    }

    /**
     * Clearing the flag first lets the audio thread's loop end before the queue is dropped.
     */
    @Override
    public void onStopRecord() {
        if (mIsRecording) {
            mIsRecording = false;
            mRecordAudioQueue.clear();
            mRecordAudioQueue = null;
            if (mDecoder != null && mDecoder.canUse()) {
                mDecoder.stopRecord();
                mReadAudioThread = null;
            }
        }
    }

    @Override
    public void release() {
        stop();
    }

    @Override
    public void run() {
        try {
            // Loops until a marker frame clears mIsRunning or take is interrupted.
            while (isRunning()) {
                // Blocks until stop's marker or a real frame arrives.
                AvData avData = mBlockingQueue.take();
                // The marker frame only clears the flag, and continue returns to the loop test,
                // which then exits.
                if (avData.isGentleInterrupt()) {
                    setIsRunning(false);
                    continue;
                }
                //视频流处理
                synchronized (mDecoderLock) {
                // Checked once per frame on the thread that uses the decoder, so a change in the
                // stream's codec swaps the decoder before the frame is decoded.
                compareAndSetType(avData.getData_code().intVal(), mOutType);
                if (avData != null && mDecoder != null) {
                    // A decoder reporting that it cannot be used is replaced with a fresh one for
                    // the current types before this frame is fed.
                    if (!mDecoder.canUse()) {
                        destoryDecode(mDecoder);
                        mDecoder = obtainNewDecode(mIntoType, mOutType);
                    }
                    // The native input buffer must hold the whole frame. It is rewound or regrown,
                    // so put copies the frame from position 0.
                    mPreDecodeBuffer = checkAndAdjustBufferSize(mPreDecodeBuffer, avData.getSize(), false);
                    mPreDecodeBuffer.put(avData.getData());
                    // A key_frame value of 1 is passed to the decoder as a key frame.
                    mDecoder.consumeNalUnitsFromDirectBuffer(mPreDecodeBuffer, avData.getSize(), avData.getTime_stamp(), avData.getKey_frame() == 1);

                    if (mDecoder.isFrameReady()) {
                        int w = mDecoder.getWidth();
                        int h = mDecoder.getHeight();

                        // A width or height of -1 means no frame size is known yet, so this frame
                        // produces no output.
                        if (w == -1 || h == -1) {
                            continue;
                        }
                        // Reallocates on the first frame or any size change, for example going
                        // from 1280x720 to 640x360. changeResolution then tells the decoder about
                        // the new size.
                        if (mDecodedContentBuffer == null || mWidth != w || mHeight != h) {
                            mWidth = w;
                            mHeight = h;
                            int byteSize = mDecoder.getOutputByteSize();
                            // -1 means the decoder cannot give an output size, so the frame is
                            // skipped.
                            if (byteSize == -1) {
                                continue;
                            }
                            mDecodedContentBuffer = mDecoder.allocDecodeBuffer(byteSize);
                            mBufferOffset = 0;
                            mDecoder.changeResolution();
                        } else {
                            ((Buffer) mDecodedContentBuffer).rewind();
                        }

                        long result = mDecoder.decodeFrameToDirectBuffer(mDecodedContentBuffer, mBufferOffset);
                        // -1 from decodeFrameToDirectBuffer skips the frame without calling the
                        // callback.
                        if (result == -1) {
                            continue;
                        }
                        // The heap buffer is sized to the decoded buffer's capacity. The same heap
                        // buffer is rewound and overwritten for each decoded frame.
                        mTransBuffer = checkAndAdjustBufferSize(mTransBuffer, mDecodedContentBuffer.capacity(), true);
                        mTransBuffer.put(mDecodedContentBuffer);
                        if (mDecodedDataCallback != null) {
                            mDecodedDataCallback.onDecodedData(mChannelNo, avData.getTime_stamp(), mIntoType, mOutType, mTransBuffer, mWidth, mHeight);
                        }
                    }
                }
                }

            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Runs however the loop ends, so the decoder and its native buffers are freed on this
            // worker thread.
            releaseDecode();
        }
    }

    public void setIsRunning(boolean isRunning) {
        mIsRunning = isRunning;
    }

    public void setOutType(int outType) {
        mOutType = outType;
    }

    /**
     * Each start gets a fresh queue. The flag is set before execute so the worker's loop test
     * passes.
     */
    public void start() {
        mIsStarted = true;
        if (es != null && es.isShutdown()) {
            try {
                // The previous worker releases its decoder before a new one starts.
                es.awaitTermination(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A new executor is made only when there is none or the old one has shut down.
        if (es == null || es.isShutdown()) {
            es = Executors.newSingleThreadExecutor(THREADFACTORY);
        }
        mBlockingQueue = new ArrayBlockingQueue<AvData>(DEFAULT_SIZE);
        setIsRunning(true);
        es.execute(this);
    }

    /**
     * Clearing the queue first frees a slot, so putting the marker does not wait on the four-slot
     * capacity. shutdown refuses new tasks but lets the current worker finish draining to the
     * marker.
     */
    public void stop() {
        synchronized (mLock) {
            if (mBlockingQueue != null) {
                mBlockingQueue.clear();

                try {
                    AvData avData = new AvData();
                    avData.setGentleInterrupt();
                    mBlockingQueue.put(avData);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (es != null) {
            es.shutdown();
        }
    }


}

/*
 * Passes items from a writer to a reader through a bounded ArrayBlockingQueue, whose offer and
 * poll are thread-safe, with short timeouts so neither side waits long: read gives up after 20 ms
 * and returns null, and write gives up after 30 ms.
 */
package com.velravik.sdk.device.buffer;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 音视频播放中的缓冲实现
 * @hide
 */
public class StretchBuffer<T> {
    private static final long READING_DELAY = 10;

    private enum ReadWriteState {
        WAIT_TO_READ, WAIT_TO_WRITE, NORMAL
    }

    private ReadWriteLock mLock = new ReentrantReadWriteLock();
    private volatile ArrayBlockingQueue<T> mBuffer;
    private ReadWriteState mState = ReadWriteState.NORMAL;
    private final int mMaxBufferSize;
    private final int mMinBufferSize;
    private int mStretchSize;

    private long mLastReadTime = -1;

    public StretchBuffer(int mMaxBufferSize) {
        if (mMaxBufferSize <= 0) {
            throw new IllegalArgumentException("illegal buffer size " + mMaxBufferSize + " <=0 !");
        }
        int initSize = 80;
        // Capacity is 80 whatever the argument; the argument only sets the minimum and stretch
        // sizes below.
        mBuffer = new ArrayBlockingQueue<>(initSize);
        this.mMaxBufferSize = mMaxBufferSize;

        if (this.mMaxBufferSize <= 2) {
            mMinBufferSize = this.mMaxBufferSize;
            mStretchSize = 0;
        } else {
            mMinBufferSize = 2;
            int temp = this.mMaxBufferSize / 4;
            // Stretch is the smaller of max minus 2 and max / 4: a max of 80 gives min 2 and
            // stretch 20, a max of 6 gives 1, and a max of 3 gives 0.
            mStretchSize = this.mMaxBufferSize - mMinBufferSize <= temp ? this.mMaxBufferSize - mMinBufferSize: temp;
        }

    }


    public void clear() {
        mBuffer.clear();
        mState = ReadWriteState.NORMAL;
    }

    public boolean isEmpty() {
        return mBuffer.isEmpty();
    }

    public T read() {
        T packet = null;
        try {
            packet = mBuffer.poll(20, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and null is returned; the exception clears the
            // thread's interrupt status, and it is not set again here.
            e.printStackTrace();
        }
        return packet;
    }

    public int size() {
        return mBuffer.size();
    }

    public void write(T packet) {
        try {
            // The result of offer is ignored, so if the queue stays full for 30 ms the packet is
            // dropped without notice.
            mBuffer.offer(packet, 30, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}

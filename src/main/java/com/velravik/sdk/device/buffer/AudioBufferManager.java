/*
 * Feeds audio packets through a StretchBuffer: write queues a packet, and read takes the next one
 * and passes it to handlePacket, which remembers the previous packet and the time of the last
 * read. clear drops that memory along with the queued packets, so the next read counts as a first
 * read again.
 */
package com.velravik.sdk.device.buffer;

import com.velravik.sdk.device.bean.MediaDataPacket;
import com.velravik.sdk.device.constant.DataCode;

/**
 * 音频播放中的缓冲管理
 * @hide
 */
public class AudioBufferManager {
    private int mStandardFrameDelay = 0;
    private boolean mHasInitStandardFrameDelay = false;
    private StretchBuffer<MediaDataPacket> mBuffer = new StretchBuffer<>(80);
    private MediaDataPacket mLastPacket = null;
    private long mLastReadingTime = -1;

    public AudioBufferManager() {
        mHasInitStandardFrameDelay = false;
    }

    private MediaDataPacket handlePacket(MediaDataPacket curPacket) {
        MediaDataPacket insertPacket = null;
        if (mLastReadingTime == -1) {
            //第一次读取
            mLastReadingTime = System.currentTimeMillis();
            mLastPacket = curPacket;
        } else {
            //非第一次读取
            long curTime = System.currentTimeMillis();
            // Timestamp gap to the previous packet, subtracted as long and then cast to int.
            int passTimeStamp = (int) ((long) curPacket.data.getTime_stamp() - (long) mLastPacket.data.getTime_stamp());
            int insertSize;
            insertSize = 0;
           if (curPacket.pktLoss == 0) {
                if (passTimeStamp > mStandardFrameDelay) {
                    // Gap divided by the frame delay, rounded, minus one. With a delay of 40 and a
                    // gap of 120, 3 + 0.5 - 1 = 2.5, which truncates to 2.
                    insertSize = (int) ((double) passTimeStamp / mStandardFrameDelay + 0.5 - 1);
                }
            }
            mLastReadingTime = System.currentTimeMillis();
            mLastPacket = curPacket;
        }
        // insertPacket stays null on both branches, so the packet that was read is the one
        // returned.
        return insertPacket == null ? curPacket : insertPacket;
    }

    public void clear() {
        mLastPacket = null;
        mLastReadingTime = -1;
        mBuffer.clear();
    }

    public int getBufferSize() {
        return mBuffer.size();
    }

    public boolean hasInitStandardFrameDelay() {
        return mHasInitStandardFrameDelay;
    }

    public void initStandardFrameDelay(DataCode dataCode, int timestamp) {
        mHasInitStandardFrameDelay = true;
    }

    public boolean isEmpty() {
        return mBuffer.isEmpty();
    }

    public MediaDataPacket read() {
        MediaDataPacket packet = mBuffer.read();
        if (packet != null) {
            MediaDataPacket realPacket = handlePacket(packet);
            return realPacket;
        }
        return null;
    }

    public void resetStandardFrameDelay() {
        mHasInitStandardFrameDelay = false;
    }

    public void write(MediaDataPacket packet) {
        mBuffer.write(packet);
    }
}

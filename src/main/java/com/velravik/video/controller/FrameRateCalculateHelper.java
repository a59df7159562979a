/*
 * Estimates video frame rate from a sliding window of recent frame timestamps. offer keeps up to
 * totalSize strictly increasing timestamps and drops the oldest when the window is full.
 * getFrameRate divides 1000 by the average gap between the kept timestamps. Every method that
 * touches the list is synchronized on the instance.
 */
package com.velravik.video.controller;

import android.util.Log;

import java.util.LinkedList;

public class FrameRateCalculateHelper {
    public static final int DEFAULT_FRAME_RATE = 15;
    private LinkedList<Long> mCacheList;
    private int mTotalSize = -1;
    private int mFrameRate = -1;
    private int mChannel = -1;

    public FrameRateCalculateHelper(int channel, int totalSize, int frameRate){
        mTotalSize = totalSize;
        mCacheList = new LinkedList<>();
        mChannel = channel;
    }

    private synchronized int calculateFrameRate(){
        int frameRate = DEFAULT_FRAME_RATE;
        // With fewer than two timestamps there is no gap to measure, so the default of 15 is
        // returned.
        if(mCacheList == null || mCacheList.size() <= 1){
            return frameRate;
        }
        // 累加相邻时间戳之间的间隔
        int occurrence = 0;
        long pre_time_stamp = 0;
        for (Long time_stamp : mCacheList) {
            // Zero marks that there is no previous timestamp yet, so the first entry only seeds
            // the loop.
            if(pre_time_stamp == 0){
                pre_time_stamp = time_stamp;
                continue;
            }
            int deta_time = (int) (time_stamp - pre_time_stamp);
            occurrence += deta_time;
            pre_time_stamp = time_stamp;
        }
        // 平均帧间隔
        int frameDuration = occurrence / (mCacheList.size() - 1);
        // Integer division: timestamps 1000, 1066 and 1133 give gaps summing to 133 over 2, so 66
        // ms, and 1000/66 gives 15 fps. A zero average gap keeps the default.
        if(frameDuration != 0){
            frameRate = 1000 / frameDuration;
            // Rates of 40 fps or more, or 5 or less, are replaced by the default. For example, 20
            // ms gaps would give 50 and fall back to 15.
            if(frameRate >= 40 || frameRate <= 5){
                frameRate = DEFAULT_FRAME_RATE;
            }
        }
        return frameRate;
    }

    private synchronized boolean isUsefulTime(long timeStamp){
        boolean result = false;
        if(mCacheList != null){
            if(mCacheList.size() == 0){
                result = true;
            }else{
                // A timestamp equal to or older than the newest one is rejected, which keeps the
                // list strictly increasing.
                if(mCacheList.getLast() < timeStamp){
                    result = true;
                }
            }
        }
        return result;
    }

    public synchronized void clear(){
        if(mCacheList != null){
            mCacheList.clear();
        }
        mFrameRate = -1;
        mChannel = -1;
        mTotalSize = -1;
    }

    public int getChannel(){
        return mChannel;
    }

    /**
     * 根据缓存的帧时间戳计算视频帧率，结果超出范围时返回默认帧率
     */
    public int getFrameRate(){
        mFrameRate = calculateFrameRate();
        Log.e("frameRate", "frameRate = " + mFrameRate);
        return mFrameRate;
    }

    public synchronized void offer(long timeStamp){
        long next_timestamp = timeStamp;
        if(mCacheList != null && isUsefulTime(next_timestamp)){
            if(mCacheList.size() < mTotalSize){
                mCacheList.add(next_timestamp);
            }else{
                if(mCacheList.size() > 0){
                    mCacheList.removeFirst();
                }
                mCacheList.addLast(next_timestamp);
            }
        }
    }

}

/*
 * Counts incoming frames per second and reports when that count stays below or above two
 * thresholds for several seconds in a row. addFrame counts frames only while the monitor runs. A
 * timer started by startMonitor pushes each second's count into a bounded history, resets the
 * count, and asks statisticsFrameRate for the state. The listener hears only transitions, tagged
 * with the constructor's device id. Counts between the thresholds keep the current state.
 * stopMonitor halts counting but keeps the history and the state.
 */
package com.velravik.video.controller;

import android.util.Log;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;

public class LowFrameRateMonitorHelper {


    public enum FrameRateStatus {
        LOW, NORMAL
    }

    public interface OnLowFrameRateListener {
        void onFrameRateStatusChanged(String deviceId, FrameRateStatus status);
    }

    /**
     * Starts as NORMAL, so the first transition a listener can see is to LOW.
     */
    private FrameRateStatus mFrameRateState;
    /**
     * Per-second frame counts, oldest first, trimmed to the longer of the two windows.
     */
    private LinkedList<Integer> mRateRecordQueue;
    private String mDeviceId;
    private int mAlertLastTime;
    private int mSafeLastTime;
    private int mAlertLowFrameRate;
    private int mSafeNormalFrameRate;
    /**
     * Frames counted since the last timer tick; reset to 0 after every tick.
     */
    private int tempCount;
    private long mLastTime;
    private Subscription mSubscription;
    private boolean mIsStarted;
    private OnLowFrameRateListener mOnLowFrameRateListener;

    public LowFrameRateMonitorHelper(String deviceId) {
        mFrameRateState = FrameRateStatus.NORMAL;
        mLastTime = 0;
        mSubscription = null;
        mIsStarted = false;
        mOnLowFrameRateListener = null;
        mRateRecordQueue = new LinkedList<Integer>();
        tempCount = 0;
        mDeviceId = deviceId;
    }

    private void setIsStarted(boolean started) {
        mIsStarted = started;
    }

    private boolean isStarted() {
        return mIsStarted;
    }

    /**
     * Appends this second's count, then decides the state. A count at or below the low threshold
     * turns NORMAL into LOW only if each of the last mAlertLastTime counts is also at or below it.
     * A count at or above the normal threshold turns LOW into NORMAL only if the last
     * mSafeLastTime counts all reach it. With thresholds 20 and 30 and windows of 3, counts 18,
     * 15, 12 give LOW; one 25 among them keeps NORMAL. Fewer samples than the window keep the
     * state.
     */
    private synchronized FrameRateStatus statisticsFrameRate() {
        boolean isLastLowFrameRate = true, isLastNormalFrameRate = true;
        if (mRateRecordQueue != null) {
            mRateRecordQueue.offer(tempCount);
        }
        thinCacheQueue();
        if (tempCount <= mAlertLowFrameRate) {
            if (mRateRecordQueue.size() >= mAlertLastTime) {
                // Visits exactly mAlertLastTime newest entries, newest first; a window of 0 skips
                // the loop, so one low count is enough.
                for (int i = (mRateRecordQueue.size() - 1); i > ((mRateRecordQueue.size() - 1) - mAlertLastTime); i--) {
                    if (mRateRecordQueue.get(i) <= mAlertLowFrameRate) {
                        continue;
                    } else {
                        isLastLowFrameRate = false;
                        break;
                    }
                }
                if (isLastLowFrameRate && (mFrameRateState == FrameRateStatus.NORMAL)) {
                    //设置低帧
                    return FrameRateStatus.LOW;
                }
            }
        } else if ((tempCount >= mSafeNormalFrameRate)) {
            if (mRateRecordQueue.size() >= mSafeLastTime) {
                for (int i = (mRateRecordQueue.size() - 1); i > ((mRateRecordQueue.size() - 1) - mSafeLastTime); i--) {
                    if (mRateRecordQueue.get(i) < mSafeNormalFrameRate) {
                        isLastNormalFrameRate = false;
                        break;
                    } else {
                        continue;
                    }
                }
                if (isLastNormalFrameRate && (mFrameRateState == FrameRateStatus.LOW)) {
                    //设置正常帧
                    return FrameRateStatus.NORMAL;
                }
            }
        }
        return mFrameRateState;
    }

    /**
     * Drops the oldest counts so the queue holds no more than the larger window needs.
     */
    private void thinCacheQueue() {
        int maxLength = Math.max(mAlertLastTime, mSafeLastTime);
        if (mRateRecordQueue != null) {
            while (mRateRecordQueue.size() > maxLength) {
                mRateRecordQueue.poll();
            }
        }
    }

    /**
     * The argument is ignored; frames are counted only after the first timer tick has set the
     * started flag.
     */
    public synchronized void addFrame(String deviceId) {
        if (isStarted()) {
            tempCount++;
        }
    }

    public void setAlertLastTime(int alertLastTime) {
        mAlertLastTime = alertLastTime;
    }

    public void setAlertLowFrameRate(int alertLowFrameRate) {
        mAlertLowFrameRate = alertLowFrameRate;
    }

    public void setOnLowFrameRateListener(OnLowFrameRateListener onLowFrameRateListener) {
        mOnLowFrameRateListener = onLowFrameRateListener;
    }

    public void setSafeLastTime(int safeLastTime) {
        mSafeLastTime = safeLastTime;
    }

    public void setSafeNormalFrameRate(int safeNormalFrameRate) {
        mSafeNormalFrameRate = safeNormalFrameRate;
    }

    public void startMonitor() {
        if (mSubscription == null || mSubscription.isUnsubscribed()) {
            Log.e("LowFrame", "startMonitor");
            // First tick after 3 seconds, then one each second; the check above stops a second
            // timer from being created while one is active.
            mSubscription = Observable.interval(3000, 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // The first tick only opens counting, so the first sample it records
                            // is 0.
                            if (!isStarted()) {
                                setIsStarted(true);
                            }
                            FrameRateStatus lastState = mFrameRateState;
                            mFrameRateState = statisticsFrameRate();
                            Log.e("LowFrame", "onFrameRateStatusChanged mFrameState = " + mFrameRateState);
                            if (lastState != mFrameRateState) {
                                Log.e("LowFrame", "onFrameRateStatusChanged");
                                if (mOnLowFrameRateListener != null) {
                                    mOnLowFrameRateListener.onFrameRateStatusChanged(mDeviceId, mFrameRateState);
                                }
                            }
                            tempCount = 0;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    /**
     * Clearing the started flag stops addFrame from counting; the history queue and current state
     * are left untouched.
     */
    public void stopMonitor() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        Log.e("LowFrame", "stopMonitor");
        mSubscription = null;
        setIsStarted(false);
    }
}

/*
 * Keeps one shared singleton that tracks SD-card record playback for a single device channel and
 * restarts playback when the stream's timestamps jump. start records the session and converts
 * seconds to milliseconds. handleData is fed each data timestamp and keeps a current play
 * position. When consecutive timestamps differ by more than two minutes, message 1 is queued for
 * one second later, and it calls stopSdPlay. Whether the stop succeeds or fails, stopSdPlay then
 * resets the tracking and requests playback from one second past the last good position.
 */
package com.velravik.sdk.device.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SdRepairHelper {
    public static final String TAG = SdRepairHelper.class.getSimpleName();
    /**
     * Two minutes in milliseconds. A larger jump between consecutive timestamps triggers the
     * restart.
     */
    private static final long MAX_DIFF = 120 * 1000;
    private static SdRepairHelper mInstance;
    private String mDevId = null;
    private int mChannel = -1;
    private long mStartTime = -1;
    private long mTimeLength = -1;
    private long mNowPlayingTime = -1;
    private long mFirstSdTimeStamp = -1;
    private long mPreSdTimeStamp = -1;
    private boolean mReadyToRepair = false;
    private boolean mHasStarted = false;
    private CmdDeviceInfo mInfo = null;

    /**
     * Message 1 is the only one sent. It is handled on the main looper, so the stop request is
     * always issued from the main thread.
     */
    private Handler mHanlder = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            stopSdPlay();
            return false;
        }
    });

    private SdRepairHelper() {

    }

    /**
     * The single instance holds one set of session fields, so only one device channel is tracked
     * at a time.
     */
    public static SdRepairHelper getInstance() {
        if (mInstance == null) {
            synchronized (SdRepairHelper.class) {
                if (mInstance == null) {
                    mInstance = new SdRepairHelper();
                }
            }
        }
        return mInstance;
    }

    public void handleData(String devId, long timeStamp) {
        // A new timestamp that arrives while a restart is pending cancels it. A restart therefore
        // happens only if a jump is followed by one second without data.
        if (mReadyToRepair) {
            mReadyToRepair = false;
            mHanlder.removeMessages(1);
        }
        // The first timestamp after start or a reset anchors the position: the play position
        // becomes mStartTime, and both reference stamps take this timestamp.
        if (mNowPlayingTime == -1) {
            mNowPlayingTime = mStartTime;
            mFirstSdTimeStamp = timeStamp;
            mPreSdTimeStamp = timeStamp;
        } else {
            // The gap is measured against the previous accepted timestamp, not the first one.
            if (Math.abs(timeStamp - mPreSdTimeStamp) > MAX_DIFF) {
                //data available time diff too large
                mReadyToRepair = true;
                // mPreSdTimeStamp keeps its last good value here, so later timestamps are still
                // compared with the point before the jump.
                mHanlder.sendMessageDelayed(mHanlder.obtainMessage(1), 1000);
            } else {
                // Position is start plus time elapsed since the anchor. For example, start
                // 1,000,000 ms, first stamp 5,000 and current stamp 8,000 give 1,003,000.
                mNowPlayingTime = mStartTime + (timeStamp - mFirstSdTimeStamp);
                mPreSdTimeStamp = timeStamp;
            }
        }
    }

    public boolean isStarted(String devId) {
        // devId must be non-null because equals is called on it. Any device other than the
        // recorded one reports false.
        return devId.equals(mDevId) ? mHasStarted : false;
    }

    public void start(String devId, int channel, long startTime, long timeLength, CmdDeviceInfo up2PInfo) {
        this.mDevId = devId;
        this.mChannel = channel;
        // Seconds are stored as milliseconds. startSdPlay later receives the value divided back to
        // seconds.
        this.mStartTime = startTime * 1000;
        this.mTimeLength = timeLength * 1000;
        this.mInfo = up2PInfo;
        mHasStarted = true;
    }

    public void stop(String devId, int channel) {
        // Only the session matching both the device and the channel is cleared. Other calls do
        // nothing.
        if (devId.equals(mDevId) && channel == mChannel) {
            uninit();
            mHanlder.removeMessages(1);
            mHasStarted = false;
        }
    }

    private void resetTime() {
        mFirstSdTimeStamp = -1;
        mPreSdTimeStamp = -1;
        mReadyToRepair = false;
        mNowPlayingTime = -1;
    }

    private void startSdPlay(long startTime) {
        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(mChannel);
        request.setTime_stamp(startTime);
        // Both the result and any error are ignored, so a failed play request is not retried.
        SdkManager.get().command().playRecord(mInfo,request)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<BaseCmdResponse>() {
                      @Override
                      public void call(BaseCmdResponse baseCmdResponse) {
                      }
                  }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                      }
                  });
    }

    private void stopSdPlay() {
        StopPlayRecordRequest request = new StopPlayRecordRequest();
        request.setCh_no(mChannel);
        SdkManager.get().command().stopPlayRecord(mInfo, request)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<BaseCmdResponse>() {
                      @Override
                      public void call(BaseCmdResponse baseCmdResponse) {
                          // mStartTime must be computed before resetTime, which clears
                          // mNowPlayingTime. For example, a position of 1,003,000 gives a restart
                          // at 1,004,000 ms, requested as 1004 seconds.
                          mStartTime = mNowPlayingTime + 1000;
                          resetTime();
                          startSdPlay(mStartTime/1000);
                      }
                  }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                          mStartTime = mNowPlayingTime + 1000;
                          resetTime();
                          startSdPlay(mStartTime/1000);
                      }
                  });
    }

    private void uninit() {
        // Clearing the device id and channel means later isStarted and stop calls no longer match
        // this session.
        mDevId = null;
        mChannel = -1;
        mStartTime = -1;
        mTimeLength = -1;
        mNowPlayingTime = -1;
        mFirstSdTimeStamp = 1;
        mInfo = null;
    }
}

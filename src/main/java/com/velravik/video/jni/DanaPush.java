/*
 * Static Java front for a native push-message client loaded from the VelravikPush library.
 * registerTerminal and nativeSetAccountInfo pass app and account data to the native client. start
 * runs nativeStart on an AsyncTask thread and records the result in PUSH_SERVICE_STARTED; stop
 * undoes that. nativeReceiveMsg hands successful messages to the shared PushListener and stops the
 * service on a login-limit code. A separate heartbeat chain, begun by applyHeartBeatPeriod,
 * rotates the native heartbeat interval through HEART_BEAT_PERIODS using the shared count.
 */
package com.velravik.video.jni;

import android.os.AsyncTask;

import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.PhoneUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class DanaPush {
    public static final String VELRAVIK = "Velravik";
    public static final String UNIQUE_ID = "UniqueID";
    private static final int PUSH_AUTH_ERR = 1;
    private static final int PUSH_MEM_ERR = 2;
    private static final int PUSH_CODE_SUCCESS = 0;
    private static final int PUSH_LOGIN_LIMIT = 1252;
    private static final int PUSH_RECONN_NOTICE = 3;
    private static final String TAG = DanaPush.class.getSimpleName();
    /**
     * Heartbeat delays in milliseconds, picked in rotation by count: starting from count 0 the
     * steps are 220000, 15000, 15000, then 220000 again.
     */
    private static volatile long[] HEART_BEAT_PERIODS = new long[]{220000, 15000, 15000};
    /**
     * Interval that start sends to the native client, before HeartBeatTask sets any value from the
     * rotation.
     */
    private static volatile long DEFAULT_HEART_BEAT_PERIOD = 250000;
    private static volatile Timer heartBeatTimer;
    /**
     * Written by the start and stop tasks; checkStatus and the stop task read it before calling
     * the native client.
     */
    private static volatile boolean PUSH_SERVICE_STARTED = false;

    static {
        System.loadLibrary("VelravikPush");
    }

    private static PushListener mPushListener;

    /**
     * Creates the timer once; while heartBeatTimer is set, later calls do nothing. The first task
     * fires after the period chosen by the current count, and each task schedules the next, so the
     * chain keeps going after this method returns.
     */
    public synchronized static void applyHeartBeatPeriod() {
        if (heartBeatTimer == null) {
            heartBeatTimer = new Timer();
            heartBeatTimer.schedule(new HeartBeatTask(), HEART_BEAT_PERIODS[count % HEART_BEAT_PERIODS.length]);
        }
    }

    /**
     * Number of heartbeat steps taken so far; taken modulo the array length, it picks the next
     * period.
     */
    static volatile int count = 0;

    static class HeartBeatTask extends TimerTask {
        private long getHeartBeatPeriod() {
            long heartBeatPeriod = HEART_BEAT_PERIODS[count % HEART_BEAT_PERIODS.length];
            return heartBeatPeriod;
        }

        /**
         * Resets count to 1 when it reaches Integer.MAX_VALUE, so the next increment cannot
         * overflow to a negative value that would give a negative array index.
         */
        private void safeCount() {
            if (count == Integer.MAX_VALUE) {
                count = 1;
            }
        }

        /**
         * Each run sends the current period to native code, schedules the next task after that
         * same delay on a new Timer, and only then advances count. Example: with count 0 it sends
         * 220000 and waits 220000 ms; the next run, with count 1, sends 15000.
         */
        @Override
        public void run() {
            long heartBeatPeriod = getHeartBeatPeriod();
            DanaPush.nativeSetHbInterval(heartBeatPeriod);
            Timer timer = new Timer();
            timer.schedule(new HeartBeatTask(), heartBeatPeriod);
            count++;
            safeCount();
        }
    }


    /**
     * Returns true only when the service is marked started, a listener is set and
     * nativeCheckStatus returns 0. Without a listener the native check is skipped and nobody is
     * notified.
     */
    public synchronized static boolean checkStatus() {
        boolean statusCheckSuccess = false;
        boolean isPushServiceStarted = isPushServiceStarted();
        LogUtil.d("PushManager", "isPushServiceStarted ret = " + isPushServiceStarted);
        if (isPushServiceStarted) {
            if (mPushListener != null) {
                statusCheckSuccess = nativeCheckStatus() == 0;
                mPushListener.onCheckStatus(statusCheckSuccess);
            }
            LogUtil.d("PushManager", "onCheckStatus ret = " + statusCheckSuccess);
        }
        return statusCheckSuccess;
    }


    private native static int nativeCheckStatus();

    public static PushListener getPushListener() {
        return mPushListener;
    }

    /**
     * Type 0 delivers the message to the listener and type 1252 triggers stop; any other type is
     * ignored here.
     */
    private static void nativeReceiveMsg(int type, PushMsgInfo msgInfo) {
        synchronized (Object.class) {
            if (type == PUSH_CODE_SUCCESS) {
                if (mPushListener != null) {
                    mPushListener.onReceive(msgInfo);
                }
            } else if (type == PUSH_LOGIN_LIMIT) {
                stop();
            }
        }
    }

    public native static int nativeSetHbInterval(long intervalTime);

    private native static int nativeSetAppInfo(int appType, int apitType, String deviceId);//设置app的类型、手机类型、手机

    public native static int nativeSetVideoPolicy(String videoPolicy);//设置视频策略

    public native static int nativeSetAccountInfo(String token, String userId, int userType);//设置账号信息

    private native static int nativeStart();//启动Native线程

    private native static int nativeLogout();

    private native static void nativeStop();//停止native线程

    private native static int nativeSubMsg(int subAction, List<SubInfo> subInfoList);

    private native static List<SubInfo> nativeGetSubList();

    /**
     * Reads the volatile flag without taking the class lock.
     */
    public static boolean isPushServiceStarted() {
        return PUSH_SERVICE_STARTED;
    }

    /**
     * Fails without calling native code when ContextUtil has no context; otherwise it succeeds
     * when nativeSetAppInfo returns 0 for the device id from PhoneUtil.
     */
    public synchronized static boolean registerTerminal(int appType, int apitType) {
        LogUtil.d("PushManager", "registerTerminal appType = " + appType + ";apitType = " + apitType);
        return ContextUtil.get().getContext() != null &&
                nativeSetAppInfo(appType, apitType, PhoneUtil.getAppDid()) == 0;
    }

    public synchronized static void setPushListener(PushListener pushListener) {
        mPushListener = pushListener;
    }

    /**
     * Returns the value just stored, and start uses it as its success test.
     */
    public synchronized static boolean setPushServiceStarted(boolean started) {
        LogUtil.d("PushManager", "setPushServiceStarted flag = " + started);
        PUSH_SERVICE_STARTED = started;
        return PUSH_SERVICE_STARTED;
    }

    /**
     * Sets the default heartbeat interval at once, then starts the native client on an AsyncTask
     * thread. The method returns before the outcome is known, and the outcome is reported through
     * onStart or onStartFailure.
     */
    public synchronized static void start() {
        DanaPush.nativeSetHbInterval(DEFAULT_HEART_BEAT_PERIOD);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                boolean pushServiceStarted = DanaPush.nativeStart() == 0;
                if (setPushServiceStarted(pushServiceStarted)) {
                    LogUtil.d("PushPush", "nativeStart called!");
                    if (mPushListener != null) {
                        mPushListener.onStart();
                    }
                } else {
                    if (mPushListener != null) {
                        mPushListener.onStartFailure();
                    }
                }
            }
        });
    }

    /**
     * On an AsyncTask thread, stops native code and calls onStop only if the service was marked
     * started, and clears the flag in either case.
     */
    public synchronized static void stop() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (isPushServiceStarted()) {
                    DanaPush.nativeStop();
                    if (mPushListener != null) {
                        mPushListener.onStop();
                    }
                }
                setPushServiceStarted(false);
            }
        });
    }

    /**
     * Message that nativeReceiveMsg passes to PushListener.onReceive.
     */
    public static class PushMsgInfo {
        public String topic;//必选
        public String msgId;//必选
        public long createTime;//必选
        public String pid;//可选
        public String cid;//可选
        public int msgType; //可选
        public int authType;//可选
        public DanaMsgBody danaMsgBody;//可选
        public OtherMsgBody otherMsgBody;//可选
    }

    public static class DanaMsgBody {
        public int type;//必选
        public String deviceId;//必选
        public long occurrenceTime;//必选
        public String title;//必选
        public String pushId;//可选
        public int alarmLevel;//可选
        public String alarmRawDeviceId;//可选
        public int channel;//可选
        public int attFlag;//可选
        public String savePath;//可选
        public String attPath;
        public String attType;
        public int saveSite;
        public int recordFlag;
        public long startTime;
        public long timeLen;
        public String body;
    }

    public static class OtherMsgBody {
        public int size;
        public byte[] bytes;
    }

    /**
     * Subscription entry for nativeSubMsg; pid, cid and msgType each have a boolean of matching
     * name beside them.
     */
    public static class SubInfo {

        public static final int ACTION_SUB = 1;
        /**
         * Equals 2, the cancel value listed for subAction.
         */
        public static final int ACTION_CANCEL_SUB = ACTION_SUB + 1;
        public static final String TOPIC_ALERT = "alert";
        //-------订阅必选项
        public boolean cleanSession;//是否临时订阅
        public String topic;
        //-------订阅可选项
        public boolean hasPid;
        public String pid;
        public boolean hasCid;
        public String cid;
        public int subAction;//1-订阅消息，2-取消订阅

        public boolean hasMsgType;
        public int msgType;
    }
}

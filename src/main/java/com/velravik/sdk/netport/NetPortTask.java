/*
 * Probes the ports of one request's host until one passes a health check, recording each outcome
 * in the shared cache and reporting through an optional callback. execute runs detection on the
 * executor and syncExecute runs it inline; both reach the synchronized portDetect. On a repeated
 * call, portDetect reuses a still-usable result, returns ERROR_PORT while a failed result is
 * within its valid time, and after that reloads the port list and probes again. Each probe removes
 * the chosen port, so a run ends when a port passes, the list empties or the failure handling
 * stops it. The fluent setters change fields read by portDetect and take effect on the next
 * detection.
 */
package com.velravik.sdk.netport;

import android.text.TextUtils;

import com.velravik.sdk.platform.service.HealthDetectService;
import com.velravik.sdk.utils.ContextUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;

public class NetPortTask implements Runnable {

    enum From {

        EXECUTION, CACHE
    }

    private String mSsid = null;
    /**
     * The failure count must exceed this before failure is reported, so the default of 3 allows
     * four failed probes.
     */
    private int mRetryTimes = 3;
    private long mTimeOut = 3000l;
    private boolean mShouldCacheInMem = true;
    private boolean mShouldCacheInDisk = true;
    private boolean mContinueEvenFailed = true;
    /**
     * Set once failure has been reported on the executor path and probing continues. Later
     * outcomes then skip the callback.
     */
    private boolean mRunOnBackground = false;

    private List<Integer> mPorts = null;
    private NetPortPolicy mPolicy = NetPortPolicy.Optimized;
    private NetPortResult mCallback = null;
    private Request mRequest = null;
    private NetPortCache mCache = null;
    private ExecutorService mExecutor = null;
    private NetUrlEntity mUrlEntity = null;
    private int mTimes = 0;
    /**
     * Milliseconds a finished result, usable or not, stays valid, measured from mFinishTime.
     */
    private long mTaskValidTime = 30 * 1000l;

    private HealthDetectService mHealthDetect;
    /**
     * Volatile because usable() reads these without the lock held by portDetect.
     */
    private volatile boolean mExecuted;
    private volatile boolean mUsable;
    private volatile int mLastPort;
    private volatile From mFrom;
    private volatile NetPortResult.RESULT_TYPE mLastResultType;
    private volatile long mExcuteTime;
    private volatile long mFinishTime;

    NetPortTask(Request request, String ssid, NetPortCache cache, ExecutorService executor) {
        this.mRequest = request;
        this.mSsid = ssid;
        this.mCache = cache;
        this.mExecutor = executor;
        if (TextUtils.isEmpty(request.url().toString()))
            throw new NullPointerException("request url is null ");
        mUrlEntity = NetPortUtil.splitUrl(request);
        mPorts = NetPortUtil.getPortList(mUrlEntity);
        mHealthDetect = new HealthDetectService();
        mExecuted = false;
        prepare();
    }

    private boolean checkArgs() {
        boolean success = false;
        // Returns false, so nothing runs, when the ssid is empty or the url cannot be split. A
        // missing cache or executor is fetched again, and the method throws only if that also
        // yields null.
        if (!TextUtils.isEmpty(mSsid) && mRequest != null) {
            if (mUrlEntity == null) mUrlEntity = NetPortUtil.splitUrl(mRequest);
            if (mUrlEntity != null) {
                if (mCache == null) mCache = NetPortCache.get();
                if (mCache == null) throw new NullPointerException("cache is null and can't be fetched! ");

                if (mExecutor == null) mExecutor = ExecutorFactory.taskExecutor();
                if (mExecutor == null) throw new NullPointerException("mExecutor is null and can't be fetched! ");
                success = true;
            }
        }
        return success;
    }

    /**
     * 检查执行结束时间是否超过配置的可用时长
     */
    private boolean checkTime() {
        // mFinishTime is -1 before any finish, so this stays false unless the valid time exceeds
        // the current epoch milliseconds.
        return (System.currentTimeMillis() - mFinishTime) < mTaskValidTime;
    }

    private void finish(int lastPort, boolean success) {
        this.mUsable = success;
        this.mFinishTime = System.currentTimeMillis();
        this.mLastPort = lastPort;
        this.mFrom = From.EXECUTION;
        // Only a successful run puts the task back into the pool, so a later newTask for the ssid
        // gets this result.
        if (success && this.mLastPort != NetPortManager.ERROR_PORT) mCache.putTask(mSsid, this);
    }

    private boolean hasTestablePorts() {
        return !NetPortUtil.isListEmpty(mPorts);
    }

    private boolean healthTest(int hitPort) {
        return mHealthDetect.healthDetect(mUrlEntity.getProtocol(), mUrlEntity.getHost(),
                hitPort, mTimeOut);
    }

    private synchronized int portDetect(boolean currentThread) {
        int port = NetPortManager.ERROR_PORT;
        // A usable earlier result is returned at once, and the callback hears of it only on the
        // executor path. A failed result still within its valid time returns ERROR_PORT without
        // probing. An expired one reloads the ports, resets state, and falls through to a new run.
        if (mExecuted) {
            if (usable()) {
                mFrom = From.CACHE;
                if (!currentThread && mCallback != null) mCallback.onDetected(mRequest, mLastPort, mLastResultType);
                return mLastPort;
            } else if (checkTime()) {
                return port;
            } else {
                // 如果已经不可用了，就重新加载端口列表
                mPorts = NetPortUtil.getPortList(mUrlEntity);
                prepare();
            }
        }
        mExecuted = true;
        mTimes = 0;
        // The url's own port is passed to select as lastPort, so it is tried first while it is
        // still in the list.
        int initPort = NetPortUtil.getIntFromString(mUrlEntity.getPort());
        while (true) {
            if (!hasTestablePorts()) {
                if (!mRunOnBackground && mCallback != null) {
                    mLastResultType = NetPortResult.RESULT_TYPE.FAILED;
                    mCallback.onDetected(mRequest, NetPortManager.ERROR_PORT, NetPortResult.RESULT_TYPE.FAILED);
                }
                finish(NetPortManager.ERROR_PORT, false);
                break;
            }
            int hitPort = mPolicy.select(mSsid, mPorts, initPort);
            int indexOfPort = mPorts.indexOf(hitPort);
            // Removing the tried port shrinks the list by one on each pass, so the empty-list
            // check ends the loop at the latest.
            mPorts.remove(indexOfPort);
            if (healthTest(hitPort)) {
                writeUsableToCache(mSsid, hitPort);
                // A hit on the url's own port counts as UNKNOWN and any other port as SUCCESS. The
                // callback is told only when failure was not already reported.
                mLastResultType = mUrlEntity.getPort().equalsIgnoreCase(String.valueOf(hitPort))
                        ? NetPortResult.RESULT_TYPE.UNKNOWN : NetPortResult.RESULT_TYPE.SUCCESS;
                if (!mRunOnBackground) {
                    if (mUrlEntity.getPort().equalsIgnoreCase(String.valueOf(hitPort))) {
                        if (mCallback != null) {
                            mLastResultType = NetPortResult.RESULT_TYPE.UNKNOWN;
                            mCallback.onDetected(mRequest, hitPort, NetPortResult.RESULT_TYPE.UNKNOWN);
                        }
                    } else if (mCallback != null) {
                        mLastResultType = NetPortResult.RESULT_TYPE.SUCCESS;
                        mCallback.onDetected(mRequest, hitPort, NetPortResult.RESULT_TYPE.SUCCESS);
                    }
                }
                finish(hitPort, true);
                port = hitPort;
                break;
            } else {
                mTimes++;
                writeFailedToCache(mSsid, hitPort);
                // In background mode a synchronous call finishes on its next failure, while the
                // executor run keeps probing the remaining ports without callbacks.
                if (mRunOnBackground) { // 后台运行中，意味着已经回调过结果了
                    if (currentThread) {
                        finish(NetPortManager.ERROR_PORT, false);
                        break;
                    }
                } else {
                    // Example with the default of 3: failures one to three just continue. The
                    // fourth reports FAILED, after which an executor run switches to background
                    // probing if continuing is enabled, and otherwise the run finishes with
                    // ERROR_PORT.
                    if (mTimes > mRetryTimes) {
                        mLastResultType = NetPortResult.RESULT_TYPE.FAILED;
                        if (mCallback != null)
                            mCallback.onDetected(mRequest, NetPortManager.ERROR_PORT, NetPortResult.RESULT_TYPE.FAILED);
                        if (mContinueEvenFailed && !currentThread) {
                            mRunOnBackground = true;
                        } else {
                            finish(NetPortManager.ERROR_PORT, false);
                            break;
                        }
                    }
                }
            }
        }
        return port;
    }

    private void prepare() {
        mUsable = false;
        mRunOnBackground = false;
        mLastPort = NetPortManager.ERROR_PORT;
        mExcuteTime = System.currentTimeMillis();
        mFinishTime = -1;
    }

    private void tryStartDiskCache() {
        // Passes the context from ContextUtil so the shared cache opens its database before disk
        // writes; without a context, disk outcomes are skipped.
        mCache.startDiskCache(ContextUtil.get().getContext());
    }

    private void writeFailedToCache(String ssid, int port) {
        if (mShouldCacheInMem) mCache.addFailedPortInMem(ssid, port);
        if (mShouldCacheInDisk) mCache.addFailedPortInDisk(ssid, port);
    }

    private void writeUsableToCache(String ssid, int port) {
        if (mShouldCacheInMem) mCache.addUsablePortInMem(ssid, port);
        if (mShouldCacheInDisk) mCache.addUsablePortInDisk(ssid, port);
    }

    /**
     * 异步执行
     */
    public void execute() {
        tryStartDiskCache();
        // When checkArgs fails, nothing is queued and no callback fires.
        if (checkArgs()) mExecutor.execute(this);
    }

    /**
     * 设置端口选取策略
     *
     * @param policy {@see com.velravik.sdk.netport.NetPortPolicy}
     * @return
     */
    public NetPortTask policy(NetPortPolicy policy) {
        mPolicy = policy == null ? NetPortPolicy.Optimized : policy;
        return this;
    }

    /**
     * 设置结果回调接口
     *
     * @param callback {@see com.velravik.sdk.netport.NetPortResult}
     */
    public NetPortTask result(NetPortResult callback) {
        mCallback = callback;
        return this;
    }

    /**
     * 设置失败重试次数
     *
     * @param count 小于0时按0处理
     */
    public NetPortTask retryTimes(int count) {
        mRetryTimes = count < 0 ? 0 : count;
        return this;
    }

    @Override
    public void run() {
        portDetect(false);
    }

    /**
     * 设置是否将端口状态信息持久化存储起来
     *
     * @param shouldCache 缺省配置：true
     */
    public NetPortTask shouldCacheInDisk(boolean shouldCache) {
        mShouldCacheInDisk = shouldCache;
        return this;
    }

    /**
     * 设置是否将端口状态信息缓存在内存中
     *
     * @param shouldCache 缺省配置：true
     */
    public NetPortTask shouldCacheInMem(boolean shouldCache) {
        mShouldCacheInMem = shouldCache;
        return this;
    }

    /**
     * 设置当端口探测失败时是否继续在后台继续执行
     */
    public NetPortTask shouldContinueAfterFailed(boolean shouldContinue) {
        mContinueEvenFailed = shouldContinue;
        return this;
    }

    /**
     * 同步执行
     */
    public int syncExecute() {
        int port = NetPortManager.ERROR_PORT;
        tryStartDiskCache();
        // currentThread is true here, so this run never switches to background probing and returns
        // a port or ERROR_PORT to the caller.
        if (checkArgs()) port = portDetect(true);
        return port;
    }

    /**
     * 配置任务相对于完成的有效时长
     *
     * @param timeout 毫秒，小于0时使用缺省值
     */
    public NetPortTask taskValidDuration(long timeout) {
        // Negative values restore the 30 s default; zero makes every finished result expire at
        // once.
        mTaskValidTime = timeout < 0 ? 30 * 1000l : timeout;
        return this;
    }

    /**
     * 配置健康检测过程的超时时间
     *
     * @param timeout 毫秒，缺省值：3000
     */
    public NetPortTask timeOut(long timeout) {
        // Values under 2000 ms are raised to 2000, so each health check set this way gets at least
        // two seconds.
        mTimeOut = timeout < 2000 ? 2000 : timeout;
        return this;
    }

    /**
     * 表示本次探测是否可用
     */
    public boolean usable() {
        // True only after a successful run and only until the valid duration since it finished has
        // passed.
        return mUsable && checkTime();
    }
}

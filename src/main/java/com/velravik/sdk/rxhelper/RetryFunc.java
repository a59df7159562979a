package com.velravik.sdk.rxhelper;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;
import rx.Observable;

/**
 * 重试包装类
 * <p>
 * 默认按固定频率(period)去重试;
 * 开启 backoff 后按指数方式增加重试间隔, 计算公式: delayBaseTime * (2 ^ currentRetryTime)
 * </p>
 */
public class RetryFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private static final String TAG = RetryFunc.class.getSimpleName();
    /**
     * 重试次数上限
     */
    private int maxRetryTimes = 3;

    /**
     * 以指数方式增加 delay值(控制重试的频率, 避免高密度地重试), default: false
     */
    private boolean backoff = false;

    /**
     * 指数回退的基本延迟值
     */
    private long delayBaseTime = 100;

    /**
     * 当前执行的重试次数
     */
    private int currentRetryTime = 0;

    /**
     * 如果不是按指数增加的方式, 则设定一个频率;
     */
    private long period = 1000;

    /**
     * Retries without limit, because maxRetryTimes is Integer.MAX_VALUE; the wait stays at period
     * (1000 ms) unless setPeriod changes it.
     */
    public RetryFunc() {
        this.maxRetryTimes = Integer.MAX_VALUE;
        this.backoff = false;
        this.delayBaseTime = 100;
    }

    public RetryFunc(int maxRetryTimes, long delayBaseTime, boolean backoff) {
        this.maxRetryTimes = maxRetryTimes;
        this.backoff = backoff;
        this.delayBaseTime = delayBaseTime;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 实现 Func
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {

        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {

                // currentRetryTime lives on this instance and is never reset, so one RetryFunc
                // shares its retry budget across every resubscription that uses it.
                if (needRetry()) {
                    // emit a value after the delay so that the source is resubscribed
                    if (backoff) {
                        // With backoff the delay doubles each time; with delayBaseTime 100, the
                        // first retry waits 200 ms and the third waits 800 ms, since the counter
                        // is raised before it is read.
                        return Observable.timer(getWaitTimeExp(currentRetryTime), TimeUnit.MILLISECONDS);
                    } else {
                        return Observable.timer(period, TimeUnit.MILLISECONDS);
                    }
                }

                // pass the error on to our subscriber
                return Observable.error(throwable);
            }
        });
    }

    /**
     * 当前的指数回退时间: 2^counter * delayBaseTime
     */
    public long getWaitTimeExp(int counter) {
        // The cast applies to the result of Math.pow, and the product with delayBaseTime is then
        // computed in long arithmetic.
        return (long) Math.pow(2, counter) * delayBaseTime;
    }

    /**
     * 判断重试次数是否达到上限
     *
     * @return true:重试; false:不重试
     */
    public boolean needRetry() {
        // Each call uses up one retry, so calling this outside call() eats into the budget. With
        // maxRetryTimes 3, calls one to three return true and the fourth returns false.
        currentRetryTime++;
        return currentRetryTime <= maxRetryTimes;
    }

    /**
     * 设置固定频率时, 请求循环访问的频率
     */
    public void setPeriod(long period) {
        this.period = period;
    }
}

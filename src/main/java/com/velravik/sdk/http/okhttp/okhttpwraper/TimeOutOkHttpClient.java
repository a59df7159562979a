/*
 * Derives a copy of a given OkHttpClient with a single timeout, in milliseconds, applied to
 * connect, read and write alike; e.g. 5000 gives 5 s for each. A null source client yields a null
 * client instead of an exception.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 设置超时的okhttpclient实现
 */
public class TimeOutOkHttpClient extends OkHttpClientWraper {

    /**
     * One value shared by all three timeouts; it is set before wrapClient runs.
     */
    private final long mTimeOut;
    private OkHttpClient mClient;

    public TimeOutOkHttpClient(OkHttpClientWraper okHttpClientWraper, long timeOut) {
        this(okHttpClientWraper.getOkHttpClient(), timeOut);
    }

    public TimeOutOkHttpClient(OkHttpClient client, long timeOut) {
        this.mTimeOut = timeOut;
        mClient = wrapClient(client);
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    @Override
    protected OkHttpClient wrapClient(OkHttpClient okHttpClient) {
        // Stays null when the input is null, and getOkHttpClient then returns null.
        OkHttpClient wrapClient = null;

        if(okHttpClient != null) {
            OkHttpClient.Builder builder = okHttpClient.newBuilder();
            builder.connectTimeout(mTimeOut, TimeUnit.MILLISECONDS);
            builder.readTimeout(mTimeOut, TimeUnit.MILLISECONDS);
            builder.writeTimeout(mTimeOut, TimeUnit.MILLISECONDS);
            wrapClient = builder.build();
        }

        return wrapClient;
    }
}

/*
 * Derives a copy of a given OkHttpClient whose connect and read timeouts are replaced by the
 * values passed in, in milliseconds. Every other setting is kept through newBuilder. Each
 * constructor stores both timeouts first and then calls wrapClient. getOkHttpClient returns the
 * derived client held in this class's own mClient.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 修改当前client的connect timeout和read timeout
 */
public class CustomTimeoutOkHttpClient extends OkHttpClientWraper {

    /**
     * 8000 ms each; both constructors overwrite these defaults before wrapClient reads them.
     */
    private static final long DEFAULT_CONNECT_TIME_OUT = 8 * 1000;
    private static final long DEFAULT_READ_TIME_OUT = 8 * 1000;

    private OkHttpClient mClient;

    private long mConnectTimeout = DEFAULT_CONNECT_TIME_OUT;
    private long mReadTimeout = DEFAULT_READ_TIME_OUT;

    public CustomTimeoutOkHttpClient(OkHttpClientWraper okHttpClientWraper, long connectTimeout, long readTimeout) {
        // The wrapper's already built client is the base, so settings it added carry over; a null
        // wrapper throws NullPointerException here.
        this(okHttpClientWraper.getOkHttpClient(), connectTimeout, readTimeout);

    }

    public CustomTimeoutOkHttpClient(OkHttpClient okHttpClient, long connectTimeout, long readTimeout) {
        this.mConnectTimeout = connectTimeout;
        this.mReadTimeout = readTimeout;
        // Must follow the two assignments above, because wrapClient reads mConnectTimeout and
        // mReadTimeout.
        mClient = wrapClient(okHttpClient);
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    @Override
    protected OkHttpClient wrapClient(OkHttpClient okHttpClient) {
        if(okHttpClient == null) {
            throw new NullPointerException("OkHttpClient is null");
        }

        // The source client is left unchanged; e.g. connectTimeout 3000 yields a new client that
        // waits 3 s to connect while the original keeps its own value.
        return okHttpClient.newBuilder()
                .connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(mReadTimeout, TimeUnit.MILLISECONDS)
                .build();
    }
}

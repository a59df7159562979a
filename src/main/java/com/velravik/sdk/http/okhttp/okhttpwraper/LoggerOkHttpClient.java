/*
 * Derives a copy of a given OkHttpClient that also runs an HttpLoggingInterceptor. That
 * interceptor is the one supplied by the HttpLogInterceptorInterface, or a new one logging at BODY
 * level when no supplier was given. The supplier is stored before wrapClient builds the client
 * into the inherited mClient.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import com.velravik.sdk.http.okhttp.intercept.log.HttpLogInterceptorInterface;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 指定特定的LoggerInterceptor来封装成okhttpclient
 */
public class LoggerOkHttpClient extends OkHttpClientWraper {

    private HttpLogInterceptorInterface mLogInterceptor;

    public LoggerOkHttpClient(OkHttpClientWraper okHttpClientWraper, HttpLogInterceptorInterface logInterceptor) {
        this(okHttpClientWraper.getOkHttpClient(), logInterceptor);
    }

    public LoggerOkHttpClient(OkHttpClient okHttpClient, HttpLogInterceptorInterface logInterceptor) {
        this.mLogInterceptor = logInterceptor;
        mClient = wrapClient(okHttpClient);
    }

    /**
     * When no supplier is set, every call builds a new interceptor instance.
     */
    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor logInterceptor;
        if(mLogInterceptor != null) {
            logInterceptor = mLogInterceptor.getHttpLogInterceptor();
        } else {
            logInterceptor = new HttpLoggingInterceptor();
            // BODY logs request and response lines, headers and bodies.
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        return logInterceptor;
    }

    @Override
    protected OkHttpClient wrapClient(OkHttpClient okHttpClient) {

        if(okHttpClient == null) {
            throw new NullPointerException("okHttpClient is null");
        }

        OkHttpClient.Builder builder = okHttpClient.newBuilder();

        // Only a supplier that returns null skips logging; the fallback branch never returns null.
        if(getHttpLoggingInterceptor() != null) {
            // interceptors().add appends to the builder's list, so logging runs after any
            // interceptors the source client already had.
            builder.interceptors().add(getHttpLoggingInterceptor());
        }
        return builder.build();
    }
}

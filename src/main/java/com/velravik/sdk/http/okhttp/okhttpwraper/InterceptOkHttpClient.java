/*
 * Derives a copy of a given OkHttpClient with one extra application interceptor appended, leaving
 * the source client as it was. The interceptor is stored before wrapClient runs, and the result
 * goes into the inherited mClient.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import com.velravik.sdk.http.okhttp.intercept.http.AbstractHttpInterceptor;

import okhttp3.OkHttpClient;

/**
 * 包装okhttpclient 添加拦截器
 */
public class InterceptOkHttpClient extends OkHttpClientWraper {

    private AbstractHttpInterceptor mInterceptor;

    public InterceptOkHttpClient(OkHttpClientWraper okHttpClientWraper, AbstractHttpInterceptor interceptor) {
        this(okHttpClientWraper.getOkHttpClient(), interceptor);
    }

    public InterceptOkHttpClient(OkHttpClient okHttpClient, AbstractHttpInterceptor interceptor) {
        this.mInterceptor = interceptor;
        // The interceptor assignment above must come first, because wrapClient reads mInterceptor.
        mClient = wrapClient(okHttpClient);
    }

    @Override
    protected OkHttpClient wrapClient(OkHttpClient okHttpClient) {
        if(okHttpClient == null) {
            throw new NullPointerException("okHttpClient is null");
        }

        OkHttpClient.Builder builder = okHttpClient.newBuilder();

        // A null interceptor is accepted and yields a plain copy of the source client.
        if(mInterceptor != null) {
            builder.addInterceptor(mInterceptor);
        }

        return builder.build();
    }
}

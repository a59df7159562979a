/*
 * getOkHttpClient returns mClient as it is, which stays null until a subclass assigns it;
 * wrapClient receives the earlier client to build on.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import okhttp3.OkHttpClient;

/**
 * Wraps a client into a new one with one more setting (interceptor, logger, timeouts); wrappers
 * can be stacked, each taking the client of the one before.
 */
public abstract class OkHttpClientWraper {

    protected OkHttpClient mClient;

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    protected abstract OkHttpClient wrapClient(OkHttpClient okHttpClient);
}

/*
 * Each call builds a separate client, so returned clients share no connection pool or dispatcher.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import okhttp3.OkHttpClient;

/**
 * A plain OkHttpClient with OkHttp's own defaults.
 */
public class DefaultOkHttpClient implements CustomOkHttpClientInterface {

    @Override
    public OkHttpClient newOkHttpClient() {
        return new OkHttpClient.Builder().build();
    }
}

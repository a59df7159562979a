/*
 * Implemented by DefaultOkHttpClient and UnSafeOkHttpsClient and used through the switch in
 * OkHttpClientFactory.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import okhttp3.OkHttpClient;

/**
 * Makes a new OkHttpClient of one kind (see OkHttpClientType).
 */
public interface CustomOkHttpClientInterface {

    OkHttpClient newOkHttpClient();
}

/*
 * Static factory that picks a CustomOkHttpClientInterface by type and returns the client it
 * builds; nothing is cached, so each call yields a separate client.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import okhttp3.OkHttpClient;

/**
 * Makes a new raw client of the given type. No pinned certificates ship with the SDK, so
 * SAFE_HTTPS is the platform default client, which checks certificates the standard way.
 */
public class OkHttpClientFactory {

    private OkHttpClientFactory() {
    }

    public static OkHttpClient createClient(OkHttpClientType type) {
        CustomOkHttpClientInterface factory;
        // A null type throws NullPointerException at the switch; SAFE_HTTPS, DEFAULT and any
        // constant not listed all fall through to DefaultOkHttpClient.
        switch (type) {
            case UNSAFE_HTTPS:
                factory = new UnSafeOkHttpsClient();
                break;
            case SAFE_HTTPS:
            case DEFAULT:
            default:
                factory = new DefaultOkHttpClient();
                break;
        }
        return factory.newOkHttpClient();
    }
}

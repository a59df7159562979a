/*
 * Names the kinds of client the factory can build, each tied to an int code from 0 to 2 that
 * getOkHttpClientType and getTypeValue convert in both directions.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

public enum OkHttpClientType {
    DEFAULT(0), // 普通OkHttpClient
    UNSAFE_HTTPS(1), // 信任所有证书
    SAFE_HTTPS(2); // 信任特定证书

    private int type;

    OkHttpClientType(int type) {
        this.type = type;
    }

    /**
     * An unknown code, for example 3, throws IllegalArgumentException, so the method never returns
     * null.
     */
    public static OkHttpClientType getOkHttpClientType(int value) {
        OkHttpClientType type = null;
        if(DEFAULT.type == value) {
            type = DEFAULT;
        } else if(UNSAFE_HTTPS.type == value) {
            type = UNSAFE_HTTPS;
        } else if(SAFE_HTTPS.type == value) {
            type = SAFE_HTTPS;
        } else {
            throw new IllegalArgumentException("Illegal type value");
        }
        return type;
    }

    public int getTypeValue() {
        return this.type;
    }
}

/*
 * Lazily builds and caches one OkHttp client for plain requests and one per platform API
 * generation, so all callers of the same version share a client. Each platform client starts from
 * a factory client of type UNSAFE_HTTPS and is passed through InterceptOkHttpClient with that
 * version's interceptor, then LoggerOkHttpClient with the default log interceptor, then
 * TimeOutOkHttpClient with DEFAULT_TIME. The default client gets only the logger wrapper. The
 * manager is a double-checked singleton, and its getters are synchronized so each client is built
 * at most once.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.okhttp.intercept.http.V3ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.http.V4ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.http.V5ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.log.DefaultHttpLogInterceptor;
import com.velravik.sdk.http.okhttp.okhttpwraper.InterceptOkHttpClient;
import com.velravik.sdk.http.okhttp.okhttpwraper.LoggerOkHttpClient;
import com.velravik.sdk.http.okhttp.okhttpwraper.TimeOutOkHttpClient;

import okhttp3.OkHttpClient;

/**
 * 初始化OkHttp对象，为以下用途服务：
 * 1. 默认请求；
 * 2. 平台v3请求（包括v2和默认版本）；
 * 3. 平台v4请求；
 * 4. 平台v5请求。
 */

public class OkHttpClientManager {

    /**
     * Passed to TimeOutOkHttpClient for every platform client; the default client does not use it.
     */
    public static final long DEFAULT_TIME = 7000;

    /**
     * volatile so the unlocked read in getInstance sees a fully constructed manager once another
     * thread has published it.
     */
    private static volatile OkHttpClientManager mInstance;
    // 默认请求对象
    private OkHttpClient mDefaultClient;
    // cms平台V3版本请求对象
    private OkHttpClient mPlatformV3Client;
    // cms平台V4版本请求对象
    private OkHttpClient mPlatformV4Client;
    // cms平台V5版本请求对象
    private OkHttpClient mPlatformV5Client;

    private OkHttpClientManager() {

    }

    /**
     * The first check skips locking after creation; the second check, inside the lock, stops two
     * threads that both saw null from each creating a manager.
     */
    public static OkHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Synchronized on the same manager as getPlatformApiClient, so concurrent first calls cannot
     * build two clients.
     */
    public synchronized OkHttpClient getDefaultClient() {
        if (mDefaultClient == null) {
            OkHttpClient okHttpClientRaw = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
            LoggerOkHttpClient loggerOkHttpClient = new LoggerOkHttpClient(okHttpClientRaw,
                    new DefaultHttpLogInterceptor());
            mDefaultClient = loggerOkHttpClient.getOkHttpClient();
        }
        return mDefaultClient;
    }

    public synchronized OkHttpClient getPlatformApiClient(ApiVersion.Version version) {
        // CMS_V2, CMS_V3 and DEFAULT share the V3 client, and each branch builds its client only
        // on first use. version must not be null, because switching on null throws
        // NullPointerException.
        switch (version) {
            case CMS_V3:
            case CMS_V2:
            case DEFAULT: // 默认版本为v3版本
                if (mPlatformV3Client == null) {
                    OkHttpClient okHttpClientRaw = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
                    InterceptOkHttpClient interceptOkHttpClient = new InterceptOkHttpClient(okHttpClientRaw, new V3ApiHttpInterceptor());
                    LoggerOkHttpClient loggerOkHttpClient = new LoggerOkHttpClient(interceptOkHttpClient,
                            new DefaultHttpLogInterceptor());
                    TimeOutOkHttpClient timeOutOkHttpClient = new TimeOutOkHttpClient(loggerOkHttpClient, DEFAULT_TIME);
                    mPlatformV3Client = timeOutOkHttpClient.getOkHttpClient();
                }
                return mPlatformV3Client;
            case CMS_V4:
                if (mPlatformV4Client == null) {
                    OkHttpClient okHttpClientRaw = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
                    InterceptOkHttpClient interceptOkHttpClient = new InterceptOkHttpClient(okHttpClientRaw, new V4ApiHttpInterceptor());
                    LoggerOkHttpClient loggerOkHttpClient = new LoggerOkHttpClient(interceptOkHttpClient,
                            new DefaultHttpLogInterceptor());
                    TimeOutOkHttpClient timeOutOkHttpClient = new TimeOutOkHttpClient(loggerOkHttpClient.getOkHttpClient(),
                            DEFAULT_TIME);
                    mPlatformV4Client = timeOutOkHttpClient.getOkHttpClient();
                }
                return mPlatformV4Client;
            case CMS_V5:
                if (mPlatformV5Client == null) {
                    OkHttpClient okHttpClientRaw = OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS);
                    InterceptOkHttpClient interceptOkHttpClient = new InterceptOkHttpClient(okHttpClientRaw, new V5ApiHttpInterceptor());
                    LoggerOkHttpClient loggerOkHttpClient = new LoggerOkHttpClient(interceptOkHttpClient,
                            new DefaultHttpLogInterceptor());
                    TimeOutOkHttpClient timeOutOkHttpClient = new TimeOutOkHttpClient(loggerOkHttpClient, DEFAULT_TIME);
                    mPlatformV5Client = timeOutOkHttpClient.getOkHttpClient();
                }
                return mPlatformV5Client;
            // Only reached for a constant without a case above; all five constants currently have
            // one.
            default:
                return getDefaultClient();
        }
    }
}

/*
 * A single method hands out the HttpLoggingInterceptor for a client to install.
 */
package com.velravik.sdk.http.okhttp.intercept.log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Source of the logging interceptor LoggerOkHttpClient adds.
 */
public interface HttpLogInterceptorInterface {

    HttpLoggingInterceptor getHttpLogInterceptor();
}

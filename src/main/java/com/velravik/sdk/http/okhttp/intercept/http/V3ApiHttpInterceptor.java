/*
 * Fills the header hook of PlatformApiHttpInterceptor by returning null for every body, whatever
 * its content.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * v3 (and v2/default) platform calls: the request body carries its own session_key, so no header
 * is added.
 */
public class V3ApiHttpInterceptor extends PlatformApiHttpInterceptor {

    @Override
    public Map<String, String> getHeaders(RequestBody body) {
        return null;
    }
}

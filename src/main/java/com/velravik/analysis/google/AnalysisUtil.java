/*
 * Logs a failed request as one info line holding its method and URL (or null for a null request)
 * and the string form of the result.
 */
package com.velravik.analysis.google;

import com.velravik.sdk.utils.LogUtil;

import okhttp3.Request;

/**
 * Reports of failed platform requests. No analytics service is wired in, so a report is only
 * logged.
 */
public class AnalysisUtil {

    private static final String TAG = "Analysis";

    private AnalysisUtil() {
    }

    /**
     * @param request the request that failed
     * @param result  what came back, null when nothing did
     */
    public static void reportExceptionResult(Request request, Object result) {
        LogUtil.i(TAG, "request failed: " + (request == null ? null : request.method() + " " + request.url())
                + " result=" + result);
    }
}

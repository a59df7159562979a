/*
 * A static logging point for interface timing: each call writes one info line with the name, code,
 * message and duration, for example interface login code=0 msg=ok time=120ms.
 */
package com.velravik.analysis.google;

import com.velravik.sdk.utils.LogUtil;

/**
 * Analytics reports of the SDK. No analytics service is wired in, so a report is only logged.
 */
public class AnalysisCenter {

    private static final String TAG = "Analysis";

    private AnalysisCenter() {
    }

    /**
     * @param name      the timed interface
     * @param code      its result code
     * @param message   its result text
     * @param timeMillis how long it took
     */
    public static void reportInterfaceTime(String name, int code, String message, long timeMillis) {
        LogUtil.i(TAG, "interface " + name + " code=" + code + " msg=" + message + " time=" + timeMillis + "ms");
    }
}

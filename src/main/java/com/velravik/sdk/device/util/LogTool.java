/*
 * Gates the SDK's Android log output: two switches decide whether command and data messages reach
 * Log.d under their own tags, while error messages always go to Log.e.
 */
package com.velravik.sdk.device.util;

import android.util.Log;

/**
 * Log of the device SDK. Command and data logs are written only while switched on (see
 * SdkManager.debug); errors always.
 */
public class LogTool {
    private static final String TAG_CMD = "DeviceSdk-cmd";
    private static final String TAG_DATA = "DeviceSdk-data";
    private static final String TAG_ERROR = "DeviceSdk-error";
    /**
     * Volatile so a switch flipped on one thread is seen by logging threads without locking; both
     * start false, so only errors are logged until a setter turns a switch on.
     */
    private static volatile boolean sDebugCmd;
    private static volatile boolean sDebugData;

    public static void setDebugCmd(boolean debugCmd) {
        sDebugCmd = debugCmd;
    }

    public static void setDebugData(boolean debugData) {
        sDebugData = debugData;
    }

    public static void logCmd(String msg) {
        if (sDebugCmd) {
            Log.d(TAG_CMD, msg);
        }
    }

    public static void logData(String msg) {
        if (sDebugData) {
            Log.d(TAG_DATA, msg);
        }
    }

    public static void logError(String msg) {
        Log.e(TAG_ERROR, msg);
    }
}

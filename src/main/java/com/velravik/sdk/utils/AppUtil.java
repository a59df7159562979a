/*
 * Static helper that checks whether the app has a process in the foreground.
 */
package com.velravik.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Facts about the app's own process.
 */
public class AppUtil {

    /**
     * The constructor is private, so the helper class is never instantiated.
     */
    private AppUtil() {
    }

    /**
     * @return true when one of the app's processes is the foreground process
     */
    public static boolean isAppRuningInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a missing process list counts as background rather than an error.
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The prefix match also counts the app's named sub-processes: for package pkg, a
            // foreground process named pkg:push returns true.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName != null && process.processName.startsWith(packageName)) {
                return true;
            }
        }
        return false;
    }
}

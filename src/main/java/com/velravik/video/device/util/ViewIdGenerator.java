/*
 * Hands out View ids, delegating to View.generateViewId on API 17 and later and keeping its own
 * process-wide counter on older versions.
 */
package com.velravik.video.device.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {

    // 产生View的自增id
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    @SuppressLint("NewApi")
    public static int generateViewId() {
        int result, newValue;
        // ids wrap back to 1 once they pass 0xFFFFFF
        if (Build.VERSION.SDK_INT < 17) {
            // Compare-and-set retries if another thread changed the counter in between. The
            // current value is returned and its successor stored; for example, 0xFFFFFF is
            // returned and 1 stored.
            do {
                result = sNextGeneratedId.get();
                newValue = result + 1;
                if (newValue > 0x00FFFFFF) {
                    newValue = 1;
                }
            } while (!sNextGeneratedId.compareAndSet(result,
                    newValue));
        } else {
            result = View.generateViewId();// Android API >= 17
        }
        return result;
    }

}

/*
 * Writes messages at error level under the tag "fish" while enabled is true.
 */
package com.galvotra.fisheye.util;

import android.util.Log;

public class DebugLog {

    public static boolean enabled = true;

    public static void log(String msg) {
        if (enabled) {
            Log.e("fish", msg);
        }
    }
}

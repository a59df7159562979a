/*
 * Posts to the main Looper when called from another thread, so toasts are always created and shown
 * on the main thread.
 */
package com.velravik.video.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread; the toast is shown on the main thread.
 */
public class ToastUtil {

    public static void showToast(final Context context, final String text) {
        if (context == null) {
            return;
        }
        // On the main thread already, so the toast is shown at once without waiting for a post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            // A new Handler on the main Looper is made for each call; the context is held until
            // the runnable runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}

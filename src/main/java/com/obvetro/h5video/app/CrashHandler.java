/*
 * Keeps one handler for the whole process. init stores the application context and the log
 * directory, remembers whichever default handler was installed, and puts itself in its place. On a
 * crash, uncaughtException first writes a log file and then passes the same thread and throwable
 * to the remembered handler, so the usual crash handling still runs after the log is on disk.
 */
package com.obvetro.h5video.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes every uncaught exception, with the app version and phone, to a file under the given
 * directory of external storage (app files when that is not mounted), then lets the previous
 * handler end the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * Created eagerly with the class, so getInstance always returns this one object.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private String mLogDir;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * @param logDir directory of the crash logs, relative to the storage root (e.g.
     *               "/com.obvetro.h5video/logs/")
     */
    public void init(Context context, String logDir) {
        // Keeping the application context rather than the given one means the handler does not
        // hold on to a single activity for the life of the process.
        mContext = context.getApplicationContext();
        mLogDir = logDir;
        // init must run only once: a second call would read this handler back as the previous one,
        // and uncaughtException would then call itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The file is written before the previous handler runs, because that handler may end the
        // process.
        saveToFile(thread, ex);
        // With no previous handler, the crash is only written to the file and the method returns.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveToFile(Thread thread, Throwable ex) {
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : mContext.getFilesDir();
        File dir = new File(root, mLogDir);
        // exists is checked first because mkdirs returns false for a directory that is already
        // there; only a real failure to create it skips the file.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot make " + dir, ex);
            return;
        }
        long now = System.currentTimeMillis();
        // Names carry the crash time to the second, with Locale.US so the digits stay ASCII on
        // every device; two crashes within one second share a name, and FileWriter then replaces
        // the earlier file.
        File file = new File(dir, "crash-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date(now)) + ".log");
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(file));
            try {
                // Flag 0 asks only for the basic package data, which is enough for versionName and
                // versionCode.
                PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                writer.println("App version: " + info.versionName + " (" + info.versionCode + ")");
            } catch (PackageManager.NameNotFoundException e) {
                writer.println("App version: unknown");
            }
            writer.println("Phone: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            writer.println("Thread: " + thread.getName());
            // printStackTrace also writes the chain of causes under the top exception.
            ex.printStackTrace(writer);
        } catch (IOException e) {
            // PrintWriter itself reports no IOException, so this catch only sees a failure to open
            // the file.
            Log.e(TAG, "cannot write " + file, e);
        } finally {
            // writer stays null when opening the file threw, so only an opened writer is closed.
            if (writer != null) {
                writer.close();
            }
        }
    }
}

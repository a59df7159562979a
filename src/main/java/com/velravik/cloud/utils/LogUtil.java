/*
 * Wraps Android's Log with overloads for the error, debug, verbose, warn and info levels that pick
 * a tag from an explicit string, an object's simple class name, or the calling class found on the
 * stack. Each overload returns -1 when it skips logging and otherwise whatever Log returned.
 * Varargs overloads join their pieces through getLogMessage, and compressZip writes lines to a
 * shared zip stream when one is set.
 */
package com.velravik.cloud.utils;

import android.util.Log;

import java.io.FileOutputStream;
import java.util.Date;
import java.util.zip.ZipOutputStream;

public class LogUtil {

    private static ZipOutputStream outputStream;
    private static final boolean SAVE_LOG = false;
    private static FileOutputStream fos;
    /**
     * A compile-time constant: turning it false makes every level method return -1 without calling
     * Log.
     */
    public static final boolean isPrint = true;


    private LogUtil() {
    }

    /**
     * @param msg
     * @task 以压缩的格式存储log
     */
    public static void compressZip(String msg) {
        // Writes only when the shared stream is non-null; each message becomes one UTF-8 line, and
        // a write error is printed rather than thrown.
        if (outputStream != null) {
            try {
                String _msg = msg + "\n";
                outputStream.write(_msg.getBytes("utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void initZip(String dir, String name) {
    }

    public static void uninitZip() {
    }


    /**
     * The tag is the simple name of the class that called this method, found by getRunClassName; a
     * null object logs nothing. The single-argument d, v, w and i versions follow the same
     * pattern.
     */
    public static int e(Object object) {
        int result = -1;
        if (isPrint) {
            if (object == null) {
                return -1;
            }
            result = Log.e(getRunClassName(), object.toString());
        }
        return result;
    }

    /**
     * The tag is the runtime simple class name of object, so passing this from an activity tags
     * the line with that activity's name; an anonymous class gives an empty simple name.
     */
    public static int e(Object object, String message) {
        int result = -1;
        if (isPrint) {
            if (object == null || message == null) {
                return -1;
            }
            result = Log.e(object.getClass().getSimpleName(), message);
        }
        return result;
    }

    /**
     * For a String argument, Java resolves to this overload rather than e(Object); a null message
     * is skipped and returns -1.
     */
    public static int e(String message) {
        int result = -1;
        if (isPrint) {

            if (null != message) {
                result = Log.e(getRunClassName(), message);
            }
        }
        return result;
    }

    /**
     * The first argument is the tag, and only msg is null-checked. A call such as e("Net",
     * "timeout") resolves here rather than to the varargs form.
     */
    public static int e(String message, String msg) {
        int result = -1;
        if (isPrint) {
            if (null != msg) {
                result = Log.e(message, msg);
            }
        }
        return result;
    }

    /**
     * Both tag and message must be non-null; tr may be null and is handed to Log as given.
     */
    public static int e(String TAG, String message, Throwable tr) {
        int result = -1;
        if (isPrint) {

            if (null != message && null != TAG) {
                result = Log.e(TAG, message, tr);
            }
        }
        return result;
    }

    /**
     * Chosen when the arguments after the tag fit no fixed-arity overload, e.g. e("Net", "code",
     * 404) logs "code 404 " under tag Net; the tag itself is not null-checked.
     */
    public static int e(String TAG, Object... msg) {
        int result = -1;
        if (isPrint) {
            result = Log.e(TAG, getLogMessage(msg));
        }
        return result;
    }

    /**
     * Appends " ---- " and the current time formatted in the default locale.
     */
    public static String formatMsg(String msg) {
        return msg + " ---- " + new java.util.Date(System.currentTimeMillis()).toLocaleString();
    }

    /**
     * Joins the toString of each non-null piece, each followed by one space, so ("a", null, 3)
     * gives "a 3 "; a null or empty array gives the empty string.
     */
    private static String getLogMessage(Object... msg) {

        if (null != msg && msg.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (Object object : msg) {
                if (null != msg && null != object) {
                    sb.append(object.toString()).append(' ');
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    // Index 4 of the stack trace is the caller of the public logging method
    private static String getRunClassName() {
        // That depth holds only when this method is called directly from a public level method;
        // putting a helper frame in between would report LogUtil or the helper instead of the real
        // caller.
        String clazzName = Thread.currentThread().getStackTrace()[4].getClassName();
        // Keeps the text after the last dot, so a.b.Foo$Bar becomes Foo$Bar; with no dot,
        // lastIndexOf gives -1 and the whole name is kept.
        return clazzName.substring(clazzName.lastIndexOf('.') + 1);
    }

    /**
     * The debug overloads mirror the e family case for case, calling Log.d with the same tag rules
     * and null checks.
     */
    public static int d(Object object) {
        int result = -1;
        if (isPrint) {
            if (object == null) {
                return -1;
            }
            result = Log.d(getRunClassName(), object.toString());
        }
        return result;
    }

    public static int d(Object object, String msg) {
        int result = -1;
        if (isPrint) {
            if (object == null || msg == null) {
                return -1;
            }
            result = Log.d(object.getClass().getSimpleName(), msg);
        }
        return result;
    }

    public static int d(String msg) {
        int result = -1;

        if (isPrint) {

            if (null != msg) {
                result = Log.d(getRunClassName(), msg);
            }
        }
        return result;
    }

    public static int d(String tag, String msg) {
        int result = -1;

        if (isPrint) {
            if (null != msg) {
                result = Log.d(tag, msg);
            }
        }
        return result;
    }

    public static int d(String TAG, String message, Throwable tr) {
        int result = -1;
        if (isPrint) {

            if (null != message && null != TAG) {
                result = Log.d(TAG, message, tr);
            }
        }

        return result;
    }

    public static int d(String TAG, Object... msg) {
        int result = -1;
        if (isPrint) {
            result = Log.d(TAG, getLogMessage(msg));
        }

        return result;
    }

    /**
     * Verbose overloads with the same tag rules and null checks as the e family.
     */
    public static int v(Object object) {
        int result = -1;
        if (isPrint) {
            if (object == null) {
                return -1;
            }
            result = Log.v(getRunClassName(), object.toString());
        }
        return result;

    }

    public static int v(Object object, String message) {
        int result = -1;
        if (isPrint) {
            if (object == null || message == null) {
                return -1;
            }
            result = Log.v(object.getClass().getSimpleName(), message);
        }

        return result;
    }

    public static int v(String msg) {
        int result = -1;

        if (isPrint) {

            if (null != msg) {
                result = Log.v(getRunClassName(), msg);
            }
        }

        return result;
    }

    public static int v(String TAG, String msg) {
        int result = -1;

        if (isPrint) {

            if (null != msg) {
                result = Log.v(TAG, msg);
            }
        }
        return result;
    }

    public static int v(String TAG, String msg, Throwable tr) {
        int result = -1;

        if (isPrint) {
            if (null != msg && null != TAG) {
                result = Log.v(TAG, msg, tr);
            }
        }
        return result;
    }

    public static int v(String TAG, Object... msg) {
        int result = -1;
        if (isPrint) {
            result = Log.v(TAG, getLogMessage(msg));
        }
        return result;
    }

    /**
     * Warn overloads with the same tag rules and null checks as the e family.
     */
    public static int w(Object object) {
        int result = -1;
        if (isPrint) {
            if (object == null) {
                return -1;
            }
            result = Log.w(getRunClassName(), object.toString());
        }
        return result;
    }

    public static int w(Object object, String message) {
        int result = -1;

        if (isPrint) {

            if (object == null || message == null) {
                return -1;
            }
            result = Log.w(object.getClass().getSimpleName(), message);
        }
        return result;
    }

    public static int w(String msg) {
        int result = -1;

        if (isPrint) {

            if (null != msg) {
                result = Log.w(getRunClassName(), msg);
            }
        }
        return result;
    }

    public static int w(String TAG, String msg) {
        int result = -1;

        if (isPrint) {

            if (null != msg) {
                result = Log.w(TAG, msg);
            }
        }

        return result;
    }

    public static int w(String TAG, String msg, Throwable tr) {
        int result = -1;
        if (isPrint) {
            if (null != msg && null != TAG) {
                result = Log.w(TAG, msg, tr);
            }
        }
        return result;
    }

    public static int w(String TAG, Object... msg) {
        int result = -1;
        if (isPrint) {
            result = Log.w(TAG, getLogMessage(msg));
        }
        return result;
    }


    /**
     * Info overloads with the same tag rules and null checks as the e family.
     */
    public static int i(Object object) {
        int result = -1;
        if (isPrint) {
            if (object == null) {
                return -1;
            }
            result = Log.i(getRunClassName(), object.toString());
        }

        return result;
    }

    public static int i(Object object, String message) {
        int result = -1;
        if (isPrint) {

            if (object == null || message == null) {
                return -1;
            }
            result = Log.i(object.getClass().getSimpleName(), message);
        }

        return result;
    }

    public static int i(String msg) {
        int result = -1;

        if (isPrint) {

            if (null != msg) {
                result = Log.i(getRunClassName(), msg);
            }
        }
        return result;
    }

    public static int i(String TAG, String msg) {
        int result = -1;

        if (isPrint) {

            if (null != msg) {
                result = Log.i(TAG, msg);
            }
        }
        return result;
    }

    public static int i(String TAG, String msg, Throwable tr) {
        int result = -1;
        if (isPrint) {

            if (null != msg && null != TAG) {
                result = Log.i(TAG, msg, tr);
            }
        }

        return result;
    }

    public static int i(String TAG, Object... msg) {
        int result = -1;
        if (isPrint) {
            result = Log.i(TAG, getLogMessage(msg));
        }
        return result;
    }

}

/*
 * Wraps android.util.Log with overloads for the v, d, i, w and e levels. The tag comes from the
 * caller's class, from an object's class, or from an explicit argument. Because isDebug always
 * returns true, every call reaches Log and returns its result, and -1 comes back only when a null
 * check fails. The two-string overloads go through separateLog to split long messages, and the
 * varargs overloads join their arguments through getLogMessage. The WithMethodStack variants add
 * the current call stack, and the v overloads taking a message also append it to a file through
 * writeFile.
 */
package com.velravik.sdk.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class LogUtil {

    private LogUtil() {

    }

    /**
     * 返回调用者的简单类名，用作日志标签
     * */
    private static String getRunClassName(){
        // Frame 4 is counted from the top of the current stack, which holds the stack-reading
        // frames, this method and the public logging overload. So it names the right class only
        // when reached through exactly one such overload.
        StackTraceElement[]  runtime_stacks = Thread.currentThread().getStackTrace();
        
        int index = 4;
        String classname = runtime_stacks[index].getClassName();
        // Keeps the text after the last dot, so com.example.PlayerActivity gives PlayerActivity. A
        // name without a dot stays whole, because lastIndexOf gives -1.
        String last_classname = classname.substring(classname.lastIndexOf('.') + 1);
        return last_classname;
    }

    /**
     * The Log Level:d
     */
    public static int d(Object obj) {
        return (isDebug() && obj != null) ? (Log.d(getRunClassName(), obj.toString())) : -1;
    }

    public static int d(Object obj, String msg) {
        // The tag is the simple class name of obj. A String first argument picks d(String, String)
        // instead, since that overload is more specific.
        return (isDebug() && obj != null && msg != null) ? (Log.d(obj.getClass().getSimpleName(), msg)) : -1;
    }

    /**
     * The Log Level:d
     */
    public static int d(String msg) {
        return (isDebug() && msg != null) ? (Log.d(getRunClassName(), msg)) : -1;
    }

    public static int d(String tag, String msg) {
        // Same tag and message as Log.d, but separateLog splits long messages, and the result is
        // always 1 rather than Log's byte count.
        return (isDebug() && msg != null) ? (separateLog(msg, tag, "d")) : -1;
    }

    /**
     * The Log Level:d
     */
    public static int d(String tag, String msg, Throwable tr) {
        return (isDebug() && msg != null && tag != null) ? (Log.d(tag, msg, tr)) : -1;
    }

    /**
     * The Log Level:d
     */
    public static int d(String tag, Object... msgs) {
        // Arguments are joined with spaces. A null msgs array or no arguments logs an empty
        // message.
        return isDebug() ? (Log.d(tag, getLogMessage(msgs))) : -1;
    }

    /**
     * The Log Level:d
     */
    public static int dWithMethodStack(String tag, String msg) {
        // The Throwable only carries the stack: its stack trace string is msg followed by the
        // frames leading to this call.
        Throwable throwable = new Throwable(msg);
        return isDebug() ? (Log.d(tag, Log.getStackTraceString(throwable))) : -1;
    }

    /**
     * The Log Level:e
     */
    public static int e(Object obj) {
        return (isDebug() && obj != null) ? (Log.e(getRunClassName(), obj.toString())) : -1;
    }

    public static int e(Object obj, String msg) {
        return (isDebug() && obj != null && msg != null) ? (Log.e(obj.getClass().getSimpleName(), msg)) : -1;
    }

    /**
     * The Log Level:e
     */
    public static int e(String msg) {
        return (isDebug() && msg != null) ? (Log.e(getRunClassName(), msg)) : -1;
    }

    public static int e(String tag, String msg) {
        return (isDebug() && msg != null) ? (separateLog(msg, tag, "e")) : -1;
    }

    /**
     * The Log Level:e
     */
    public static int e(String tag, String msg, Throwable tr) {
        return (isDebug() && msg != null && tag != null) ? (Log.e(tag, msg, tr)) : -1;
    }

    /**
     * The Log Level:e
     */
    public static int e(String tag, Object... msgs) {
        return isDebug() ? (Log.e(tag, getLogMessage(msgs))) : -1;
    }

    /**
     * The Log Level:e
     */
    public static int eWithMethodStack(String tag, String msg) {
        Throwable throwable = new Throwable(msg);
        return isDebug() ? (Log.e(tag, Log.getStackTraceString(throwable))) : -1;
    }

    /**
     * Each non-null argument is followed by one space, so ("id", 7, null) gives "id 7 " with a
     * trailing space. Nulls are skipped, not printed.
     */
    private static String getLogMessage(Object... msgs) {
        StringBuilder msgbbuilder = new StringBuilder();
        String msg = "";
        if (msgs != null && msgs.length > 0) {
            for (Object obj : msgs) {
                if (msgs != null && obj != null) {
                    msgbbuilder.append(obj.toString()).append(' ');
                }
            }

            msg = msgbbuilder.toString();
        }

        return msg;
    }

    /**
     * The Log Level:i
     */
    public static int i(Object obj) {
        return (isDebug() && obj != null) ? (Log.i(getRunClassName(), obj.toString())) : -1;
    }

    public static int i(Object obj, String msg) {
        return (isDebug() && obj != null && msg != null) ? (Log.i(obj.getClass().getSimpleName(), msg)) : -1;
    }

    /**
     * The Log Level:i
     */
    public static int i(String msg) {
        return (isDebug() && msg != null) ? (Log.i(getRunClassName(), msg)) : -1;
    }

    public static int i(String tag, String msg) {
        return (isDebug() && msg != null) ? (separateLog(msg, tag, "i")) : -1;
    }

    /**
     * The Log Level:i
     */
    public static int i(String tag, String msg, Throwable tr) {
        return (isDebug() && msg != null && tag != null) ? (Log.i(tag, msg, tr)) : -1;
    }

    /**
     * The Log Level:i
     */
    public static int i(String tag, Object... msgs) {
        return isDebug() ? (Log.i(tag, getLogMessage(msgs))) : -1;
    }

    /**
     * The Log Level:i
     */
    public static int iWithMethodStack(String tag, String msg) {
        Throwable throwable = new Throwable(msg);
        return isDebug() ? (Log.i(tag, Log.getStackTraceString(throwable))) : -1;
    }

    /**
     * If it is in debug state
     */
    private static boolean isDebug() {
        // Hard-wired to true, so all levels are always logged and writeFile always writes.
        return true;
    }

    /**
     * Logs content in pieces of at most 1000 characters at the level named by style: i, d, e, v or
     * w, in any case. Any other style logs nothing, and the method returns 1 whatever happens.
     */
    private static int separateLog(String content, String tag, String style) {
        int msgLength = content.length();
        int lenghNum = 1000;
        int offset = 0;
        String gettext = "";
        if (msgLength > lenghNum) {
            // Example with 2500 characters: the loop logs characters 0 to 999, then the next 1000,
            // leaving 500, and stops because 500 is not over 1000. The last 500 are logged after
            // the loop. Exactly 1000 characters skip the loop and are logged in one piece.
            while (msgLength > lenghNum) {
                gettext = content.substring(0, 1000);
                offset = 1000;
                msgLength = msgLength - 1000;
                lenghNum = 1000;
                if (style.equalsIgnoreCase("i"))
                    Log.i(tag, gettext);
                else if (style.equalsIgnoreCase("d"))
                    Log.d(tag, gettext);
                else if (style.equalsIgnoreCase("e"))
                    Log.e(tag, gettext);
                else if (style.equalsIgnoreCase("v"))
                    Log.v(tag, gettext);
                else if (style.equalsIgnoreCase("w"))
                    Log.w(tag, gettext);
                // Drops the piece just logged so the next pass starts at the following character.
                content = content.substring(offset);
            }

        }
        if (style.equalsIgnoreCase("i"))
            Log.i(tag, content);
        else if (style.equalsIgnoreCase("d"))
            Log.d(tag, content);
        else if (style.equalsIgnoreCase("e"))
            Log.e(tag, content);
        else if (style.equalsIgnoreCase("v"))
            Log.v(tag, content);
        else if (style.equalsIgnoreCase("w"))
            Log.w(tag, content);
        return 1;
    }

    /**
     * The Log Level:v
     */
    public static int v(Object obj) {
        return (isDebug() && obj != null) ? (Log.v(getRunClassName(), obj.toString())) : -1;
    }

    public static int v(Object obj, String msg) {
        return (isDebug() && obj != null && msg != null) ? (Log.v(obj.getClass().getSimpleName(), msg)) : -1;
    }

    /**
     * The Log Level:v
     */
    public static int v(String msg) {
        // Writes to the file before the null check, so a null msg still reaches writeFile, where
        // Writer.append writes the text null.
        writeFile(msg);
        return (isDebug() && msg != null) ? (Log.v(getRunClassName(), msg)) : -1;
    }

    public static int v(String tag, String msg) {
        writeFile(msg);
        return (isDebug() && msg != null) ? (separateLog(msg, tag, "v")) : -1;
    }

    /**
     * The Log Level:v
     */
    public static int v(String tag, String msg, Throwable tr) {
        return (isDebug() && msg != null && tag != null) ? (Log.v(tag, msg, tr)) : -1;
    }

    /**
     * The Log Level:v
     */
    public static int v(String tag, Object... msgs) {
        return isDebug() ? (Log.v(tag, getLogMessage(msgs))) : -1;
    }

    /**
     * The Log Level:v
     */
    public static int vWithMethodStack(String tag, String msg) {
        Throwable throwable = new Throwable(msg);
        return isDebug() ? (Log.v(tag, Log.getStackTraceString(throwable))) : -1;
    }

    /**
     * The Log Level:w
     */
    public static int w(Object obj) {
        return (isDebug() && obj != null) ? (Log.w(getRunClassName(), obj.toString())) : -1;
    }

    public static int w(Object obj, String msg) {
        return (isDebug() && obj != null && msg != null) ? (Log.w(obj.getClass().getSimpleName(), msg)) : -1;
    }

    /**
     * The Log Level:w
     */
    public static int w(String msg) {
        return (isDebug() && msg != null) ? (Log.w(getRunClassName(), msg)) : -1;
    }

    public static int w(String tag, String msg) {
        return (isDebug() && msg != null) ? (separateLog(msg, tag, "w")) : -1;
    }

    /**
     * The Log Level:w
     */
    public static int w(String tag, String msg, Throwable tr) {
        return (isDebug() && msg != null && tag != null) ? (Log.w(tag, msg, tr)) : -1;
    }

    /**
     * The Log Level:w
     */
    public static int w(String tag, Object... msgs) {
        return isDebug() ? (Log.w(tag, getLogMessage(msgs))) : -1;
    }

    /**
     * The Log Level:w
     */
    public static int wWithMethodStack(String tag, String msg) {
        Throwable throwable = new Throwable(msg);
        return isDebug() ? (Log.w(tag, Log.getStackTraceString(throwable))) : -1;
    }

    /**
     * 将日志内容追加写到指定的文件。
     */
    private static void writeFile(String msg) {
        // Appends msg and a newline to a fixed text file at the root of external storage, opening
        // and closing the writer on each call. IOExceptions are printed and swallowed.
        if (isDebug()) {
            String fileLocation = Environment.getExternalStorageDirectory()
                    + File.separator + "HwIpc.txt";
            File file = new File(fileLocation);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                // Append mode keeps earlier contents, so the file grows on every call with no size
                // limit or rotation.
                FileWriter fw = new FileWriter(fileLocation, true);
                fw.append(msg);
                fw.append("\n");
                fw.flush();
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

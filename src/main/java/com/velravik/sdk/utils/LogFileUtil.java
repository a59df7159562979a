/*
 * Appends timestamped log lines to one text file per day, but only after openSaveFile(true) has
 * turned writing on. saveLog builds the path from getSaveDirPath and getFileName, creates the
 * directory when needed, and starts each line with getCurrentTime. The switch and the write share
 * the class lock, so lines from different threads do not interleave.
 */
package com.velravik.sdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFileUtil {

    /**
     * Off by default, so saveLog does nothing until it is turned on.
     */
    private static boolean openSaveFile = false;

    private static final String LOG_DIR = "Log";

    /**
     * 获取当前时间
     */
    public static String getCurrentTime() {
        String time;
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = timeFormat.format(new Date(System.currentTimeMillis()));
        return time;
    }

    /**
     * 当前日期，文件名，便于隔一天生成一个log文件
     */
    public static String getFileName() {
        String time;
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
        time = timeFormat.format(new Date(System.currentTimeMillis()));
        // Uses the pattern yyyy-MM-dd in the default time zone, so every line written on one
        // calendar day lands in the same file and a new file starts at local midnight.
        return time + ".txt";
    }


    /**
     * 获取保存文件目录路径
     */
    private static String getSaveDirPath(Context context) {
        // 保存路径
        String saveDirPath = null;
        if (context != null) {
            //有SD卡
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    || !Environment.isExternalStorageRemovable()) {
                saveDirPath = Environment.getExternalStorageDirectory().getAbsoluteFile()
                        + File.separator + context.getPackageName() + File.separator + LOG_DIR;
            } else {
                saveDirPath = context.getFilesDir().getAbsolutePath() + File.separator
                        + context.getPackageName() + File.separator + LOG_DIR;
            }

            // 文件路径
            File file = new File(saveDirPath);
            // 文件路径不存在或者不是文件夹，则创建
            if (!file.exists() || !file.isDirectory()) {
                // If directory creation fails, the FileWriter in saveLog throws, and its
                // IOException is only printed.
                file.mkdirs();
            }
        }
        return saveDirPath;
    }

    /**
     * 获取是否写入文件信息
     */
    synchronized public static boolean getSaveFileStatus() {
        return openSaveFile;
    }

    /**
     * 是否写入文件
     *
     * @param openFile 是否写入文件
     */
    synchronized public static void openSaveFile(boolean openFile) {
        openSaveFile = openFile;
    }


    /**
     * 保存日志
     *
     * @param logText Log内容
     */
    synchronized public static void saveLog(Context context, String logText) {
        if (openSaveFile) {
            PrintWriter printWriter = null;
            FileWriter fileWriter = null;
            try {
                // Opens in append mode so earlier lines of the day are kept. Each line is the
                // time, six dashes, the text, then a newline.
                fileWriter = new FileWriter(getSaveDirPath(context) + File.separator + getFileName(), true);
                printWriter = new PrintWriter(new BufferedWriter(fileWriter));
                printWriter.write(getCurrentTime() + "------");
                printWriter.write(logText);
                printWriter.write("\n");
                printWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (printWriter != null) {
                    printWriter.close();
                }
            }
        }
    }

}

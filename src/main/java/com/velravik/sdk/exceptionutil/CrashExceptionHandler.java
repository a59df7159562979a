/*
 * Installs itself as the process-wide default handler for uncaught exceptions and writes crash
 * reports to one text file per day. Those files can later be offered for sending by mail. Builder
 * gathers the settings, and build() applies them and calls init, which remembers the handler that
 * was installed before. On a crash in non-debug mode it may save a report, asks for the configured
 * launcher activity and kills the process. In debug mode it may save a report and then passes the
 * exception to the earlier handler. showSelectCrashFileDialog lists the saved files and hands the
 * chosen one to sendCrashFileToMailBox.
 */
package com.velravik.sdk.exceptionutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * 异常处理类
 */

public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler{

    /**
     * Pattern for the first timestamp line of each report. The file names use the shorter day-only
     * pattern instead.
     */
    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private Context mContext;
    /**
     * The handler that was the default before init replaced it. It is called only in debug mode,
     * so the usual crash handling still runs there.
     */
    private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;
    /**
     * Chooses between killing the process after the jump (false) and handing the crash to the
     * earlier handler (true).
     */
    private boolean mDebug;
    private boolean mSendMail;
    private boolean mSaveToFile;
    private static final String DEFAULT_MAIL_ADDRESS = "crash@reports.example";
    private static final String SUFFIX = ".txt";
    private String mMailAddress;
    private static final String MAIL_SUBJECT = "崩溃记录";
    private static final String CRASH_DIR = "Crash";
    /**
     * Launcher activity requested after a non-debug crash; when null, no activity is started.
     */
    private Class<?> jumpActivitCls;

    /**
     * Written only through setSingleInstance. It is volatile so that a value set on one thread is
     * seen by others.
     */
    private static volatile CrashExceptionHandler instance;

    /**
     * Instances are created through Builder, which also installs them.
     */
    private CrashExceptionHandler(){
    }



    @SuppressLint("NewApi")
    private String getSaveDirPath(){
        String dirPath = null;
        if (mContext!=null) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)&&Environment.isExternalStorageRemovable()) {
                dirPath = mContext.getFilesDir().getAbsolutePath()+ File.separator+mContext.getPackageName()+ File.separator+CRASH_DIR;
            }else{
                dirPath = Environment.getExternalStorageDirectory().getAbsoluteFile()+ File.separator+ mContext.getPackageName()+File.separator+CRASH_DIR;
            }
            File file = new File(dirPath);
            if (!file.exists()||!file.isDirectory()) {
                file.mkdirs();
            }
        }
        return dirPath;
    }

    /**
     * Builds a new formatter on each call, using the default locale and time zone.
     */
    private String formatTime(long timeInMillis,String timePattern){
        SimpleDateFormat format = new SimpleDateFormat(timePattern);
        return format.format(new Date(timeInMillis));
    }

    /**
     * All crashes on the same day share one file named by the yyyy-MM-dd pattern plus .txt, and
     * later reports append to it. Returns null when there is no directory or the file cannot be
     * created.
     */
    private File getCrashFile(long timeInMillis){
        String saveDirPath = getSaveDirPath();
        File file = null;
        if (saveDirPath!=null) {
            file= new File(saveDirPath, formatTime(timeInMillis, "yyyy-MM-dd") + SUFFIX);
            if (!file.exists()||!file.isFile()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    file = null;
                }
            }
        }
        return file;
    }

    /**
     * NEW_TASK is needed because the context may not be an activity, and CLEAR_TASK replaces the
     * task that crashed. The resolveActivity check keeps an undeclared class from throwing while
     * the process is already failing.
     */
    private void jumpTargetActivity(Class<?> jumpActivitCls){
        if (jumpActivitCls!=null) {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setClass(mContext, jumpActivitCls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(mContext.getPackageManager())!=null) {
                mContext.startActivity(intent);
            }
        }
    }

    public static void setSingleInstance(CrashExceptionHandler singleInstance){
        instance = singleInstance;
    }

    public Class<?> getJumpActivityCls() {
        return jumpActivitCls;
    }

    /**
     * Must run before any crash can be handled. It stores the current default handler first, so
     * that debug mode has something to delegate to.
     */
    public void init(Context context, boolean openGoogleAnalytics){
        mContext = context;
        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this );
    }

    /**
     * Returns bare file names, not paths, and an empty list when the directory is missing or
     * cannot be read.
     */
    public ArrayList<String> listCrashFiles(){
        String saveDirPath = getSaveDirPath();
        ArrayList<String> list = new ArrayList<String>();
        if (saveDirPath!=null) {
            File crashDir = new File(saveDirPath);
            if (crashDir.exists() && crashDir.isDirectory()) {
                String[] names = crashDir.list();
                if (names!=null) {
                    list.addAll(Arrays.asList(names));
                }
            }
        }
        return list;
    }

    /**
     * The report holds the time twice (formatted, then as epoch milliseconds), followed by the
     * app, device and thread, then the stack trace. If the package lookup fails, only the app
     * section is left out. If no crash file can be had, nothing is written.
     */
    public void saveExceptionInfoToFile(Thread t, Throwable ex){
        StringBuilder sb = new StringBuilder();
        long time = System.currentTimeMillis();
        sb.append("Time:" + formatTime(time, FORMAT_DATE_TIME));
        sb.append("\n");
        sb.append("Time:" + time);
        sb.append("\n");
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            sb.append("----------------------------");
            sb.append("\n");
            sb.append("App name:");
            sb.append(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()));
            sb.append("\n");
            sb.append("Package name:");
            sb.append(packageInfo.packageName);
            sb.append("\n");
            sb.append("Version Name:");
            sb.append(packageInfo.versionName);
            sb.append("\n");
            sb.append("Version code:");
            sb.append(packageInfo.versionCode);
            sb.append("\n");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sb.append("----------------------------").append("\n")
                .append("Name:").append(Build.MODEL).append("\n")
                .append("Brand:").append(Build.BRAND).append("\n")
                .append("Broad:").append(Build.BOARD).append("\n")
                .append("FingerPrint:").append(Build.FINGERPRINT).append("\n")
                .append("Host:").append(Build.HOST).append("\n")
                .append("Version:").append(Build.VERSION.RELEASE).append("\n")
                .append("----------------------------").append("\n")
                .append("Thread name:").append(t.getName()).append("\n")
                .append("Thread id:").append(t.getId()).append("\n")
                .append("-------------------------------").append("\n");
        File saveDir = getCrashFile(time);
        if (saveDir == null) {
            return;
        }
        try {
            // Opens the file in append mode. When the file already holds a report, four blank
            // lines separate the new one, and closing the PrintWriter flushes it to disk.
            FileWriter writer = new FileWriter(saveDir, true);
            PrintWriter printWriter = new PrintWriter(writer);
            if (saveDir.length()!=0l) {
                printWriter.append("\n").append("\n").append("\n").append("\n");
            }
            printWriter.append(sb.toString());
            ex.printStackTrace(printWriter);
            printWriter.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a context. The subject is the app's label followed by MAIL_SUBJECT, and
     * the body asks the user to describe the crash below it.
     */
    public void sendCrashFileToMailBox(File file){
        if (mContext!=null) {
            Intent emailIntent = new Intent();
            emailIntent.setAction(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getApplicationInfo().loadLabel(mContext.getPackageManager())+MAIL_SUBJECT );

            emailIntent.putExtra(Intent.EXTRA_TEXT, "*************"+MAIL_SUBJECT+",见附件,"+"崩溃说明请在下方补充***************" ); // 正文
            // Sent to the address set through the Builder, else to DEFAULT_MAIL_ADDRESS.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mMailAddress != null ? mMailAddress : DEFAULT_MAIL_ADDRESS});
            // NEW_TASK allows starting from a context that is not an activity.
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (file!=null) {
                // Nothing is sent without a file, as the mail exists to carry the attachment. It goes
                // as a content URI of the app's FileProvider that the mail app may read: a file URI
                // ends the app on Android 7 and later.
                emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file));
                // Lets the receiving mail app read the content URI; without it the attachment
                // cannot be opened.
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                emailIntent.setType("text/plain");
                // Starts only when some app handles the send, so a device without a mail app does
                // not throw.
                if (emailIntent.resolveActivity(mContext.getPackageManager())!=null) {
                    mContext.startActivity(emailIntent);
                }
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!mDebug) {
            if (mSaveToFile) {
                saveExceptionInfoToFile(thread,ex);
            }
            jumpTargetActivity(jumpActivitCls);
            android.os.Process.killProcess(android.os.Process.myPid());
        }else{
            if (mSaveToFile) {
                saveExceptionInfoToFile(thread,ex);
            }
            if (mDefaultExceptionHandler!=null) {
                mDefaultExceptionHandler.uncaughtException(thread, ex);
            }
        }
    }

    public void setDebug(boolean debug) {
        this.mDebug = debug;
    }

    public void setJumpActivitCls(Class<?> jumpActivitCls) {
        this.jumpActivitCls = jumpActivitCls;
    }

    public void setMailAddress(String mailAddress) {
        this.mMailAddress = mailAddress;
    }

    public void setSaveToFile(boolean saveToFile) {
        this.mSaveToFile = saveToFile;
    }

    public void setSendMail(boolean sendMail) {
        this.mSendMail = sendMail;
    }


    /**
     * The list is read once when the dialog opens, but the chosen name is checked again on click.
     * A file deleted in the meantime shows a toast instead of being sent. Both toasts use the
     * context held by Velravik's builder, not the activity.
     */
    public void showSelectCrashFileDialog(Activity activity){
        final ArrayList<String> list = listCrashFiles();
        if (list!=null&&list.size()>0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.select_crash_file);
            final String[] fileNameArr = new String[list.size()];
            list.toArray(fileNameArr);
            builder.setItems(fileNameArr, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String fileName = fileNameArr[which];
                    File crashFile = new File(getSaveDirPath(),fileName);
                    if (crashFile.exists()&&crashFile.isFile()) {
                        sendCrashFileToMailBox(crashFile);
                    }else{
                        Toast.makeText(Velravik.get().getBuilder().getContext(), R.string.file_not_exist, Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }else{
            Toast.makeText(Velravik.get().getBuilder().getContext(), R.string.without_crash_file, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every setting defaults to false or null, so build() with no setters gives a handler that
     * saves nothing and, on a crash, starts no activity and kills the process.
     */
    public static class Builder{

        private Class<?> jumpActivityCls;
        private String mailAddress;
        private Context context;
        private boolean debug = false;
        private boolean sendMail = false;
        private boolean saveToFile = false;
        private boolean openGoogleAnalytics = false;

        public Builder(Context context){
            this.context = context;
        }

        /**
         * Each call creates a new handler and, through init, makes it the default. A second build
         * therefore chains to the first as its earlier handler.
         */
        public CrashExceptionHandler build(){
            CrashExceptionHandler crashExceptionHandler = new CrashExceptionHandler();
            crashExceptionHandler.setDebug(debug);
            crashExceptionHandler.setMailAddress(mailAddress);
            crashExceptionHandler.setJumpActivitCls(jumpActivityCls);
            crashExceptionHandler.setSaveToFile(saveToFile);
            crashExceptionHandler.init(context, openGoogleAnalytics);
            return crashExceptionHandler;
        }

        public Builder setDebug(boolean debug){
            this.debug = debug;
            return this;
        }

        public Builder setJumpActivityCls(Class<?> jumpActivityCls){
            this.jumpActivityCls = jumpActivityCls;
            return this;
        }

        public Builder setMailAddress(String adress){
            this.mailAddress = adress;
            return this;
        }

        public Builder setOpenGoogleAnalytics(boolean openGoogleAnalytics){
            this.openGoogleAnalytics = openGoogleAnalytics;
            return this;
        }

        public Builder setSaveToFile(boolean saveToFile) {
            this.saveToFile = saveToFile;
            return this;
        }

        public Builder setSendMail(boolean sendMail){
            this.sendMail = sendMail;
            return this;
        }

    }


}

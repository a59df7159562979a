/*
 * Builds and creates the on-disk folders and file names used for portraits, recordings,
 * thumbnails, caches and snapshots, all rooted at MainDir and split per account or per device id.
 * Each folder getter checks the external storage state, picks either the shared external root or
 * an app-private root, and creates the folder with mkdirs before returning it. The name builders
 * then append an alias, a two-digit channel tag and a timestamp to the seconds to those folders.
 * Thumbnail paths are derived from recording paths by swapping the record folder for the thumbnail
 * folder, so both getters must resolve against the same root. The screenshot helper also schedules
 * a delayed watermark pass on the file it names.
 */
package com.velravik.video.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.velravik.sdk.platform.entity.device.Device;
import com.obvetro.h5video.app.VideoApplication;
import com.obvetro.h5video.util.WatermarkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
    /**
     * Top folder under each storage root; every path below it continues with an account or device
     * segment and then one of the subfolder names that follow.
     */
    public static final String MainDir = "VelravikCamera";
    public static final String CacheDir = "VelravikCache";
    public static final String VideoDir = "VelravikVideo";
    public static final String SnapshotDir = "VelravikSnapshot";
    public static final String VideoThumbsDir = "VelravikVideoThumb";
    public static final String RomDir = "Rom";

    public static final String PersonPortrait = "VelravikPortrait";

    public static String getMainDir() {
        return MainDir;
    }


    /**
     * Portrait folder of the given account, created if missing.
     */
    public static File getPersonPortrait(String userAcc) {
        // The account name is a path segment, so an empty account gives MainDir//VelravikPortrait,
        // the same folder for every account without a name.
        String dirPath = Environment.getExternalStorageDirectory().getPath() + File.separator + MainDir + File.separator + userAcc + File.separator + PersonPortrait;
        File dirFile = new File(dirPath);
        // The result of mkdirs is not checked, so the returned File may point to a folder that
        // could not be created.
        if (!dirFile.exists() || !dirFile.isDirectory())
            dirFile.mkdirs();
        return dirFile;
    }

    /**
     * Builds the same path as getPersonPortrait but only tests it and never creates the folder.
     */
    public static boolean isPortraitDirExist(String userAcc) {
        String dirPath = Environment.getExternalStorageDirectory().getPath() + File.separator + MainDir + File.separator + userAcc + File.separator + PersonPortrait;
        File dirFile = new File(dirPath);
        if (dirFile.exists() && dirFile.isDirectory())
            return true;
        return false;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100, replacing any existing file at filePath; an
     * IOException is only printed, and with no return value the caller cannot tell whether the
     * write worked.
     */
    public static void savePic(Bitmap bitmap, String filePath) {
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Path of the account's portrait image, named after the account.
     */
    public static String getAccountNamePortrait(String userAcc) {
        // A null or an empty account both become "", which makes the file name ".jpg"; for account
        // "abc" the result is <root>/VelravikCamera/abc/VelravikPortrait/abc.jpg.
        if(TextUtils.isEmpty(userAcc)){
            userAcc = "";
        }
        File portraitFileDir = getPersonPortrait(userAcc);
        String photoName = userAcc + ".jpg";
        StringBuffer path = new StringBuffer();
        // Joins with '/' rather than File.separator; on Android these are the same character.
        return path.append(portraitFileDir.getAbsolutePath()).append('/').append(photoName).toString();
    }


    /**
     * Recording folder of a device; falls back to internal storage when
     * removable external storage is not mounted.
     */
    public static File getRecordDir(String deivceId) {
        String filePath = null;
        // External storage is used when it is mounted or when it is built in (not removable); only
        // a removable, unmounted card sends recordings to the app's private files folder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {

            filePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + MainDir + File.separator + deivceId
                    + File.separator + VideoDir;
        } else {
            filePath = VideoApplication.getInstantce().getFilesDir().getAbsolutePath()
                    + File.separator + MainDir + File.separator + deivceId + File.separator + VideoDir;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory())
            dirFile.mkdirs();
        return dirFile;
    }

    /**
     * Unlike getRecordDir, only the mounted state is checked, and the fallback is the app cache
     * folder, which the system may clear, rather than the files folder.
     */
    public static File getCacheDir(String deviceId) {
        String filePath = null;
        boolean isSdCardexist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isSdCardexist) {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + MainDir + File.separator + deviceId + File.separator + CacheDir;
        } else {
            filePath = VideoApplication.getInstantce().getCacheDir().getAbsolutePath()
                    + File.separator + MainDir + File.separator + deviceId + File.separator + CacheDir;
        }
        File cacheDir = new File(filePath);
        if (!cacheDir.exists() || !cacheDir.isDirectory())
            cacheDir.mkdirs();
        return cacheDir;
    }

    public static String getRecordFilePath(String imei, String alias, int channel, String mSuffix) {
        File fileDir = getRecordDir(imei);
        // A new formatter per call means concurrent callers never share one, since
        // SimpleDateFormat is not thread-safe; it uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // For alias "cam", channel 3 and suffix ".mp4" the name is cam_ch03_<yyyyMMdd_HHmmss>.mp4;
        // %02d pads to at least two digits, so 12 gives ch12 and 123 gives ch123. Two calls within
        // the same second with equal arguments produce the same name.
        String fileName = alias + "_" + String.format("ch%1$02d", channel) + "_"
                + sdf.format(new Date()) + mSuffix;
        return fileDir.getAbsolutePath() + File.separatorChar + fileName;
    }


    public static String getRecordFilePathPortraitBell(String imei, String alias, int channel, String mSuffix) {
        File fileDir = getRecordDir(imei);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = alias + "_" + String.format("ch%1$02d", channel) + "_"
                + sdf.format(new Date())+"_bell" + mSuffix;
        return fileDir.getAbsolutePath() + File.separatorChar + fileName;
    }

    public static String getRecordFilePathPortraitFisher(String imei, String alias, int channel, String pos,String mSuffix) {
        File fileDir = getRecordDir(imei);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = alias + "_" + String.format("ch%1$02d", channel) + "_"
                + sdf.format(new Date())+"_fish_"+pos + mSuffix;
        return fileDir.getAbsolutePath() + File.separatorChar + fileName;
    }

    public static File getRecordThumbsDir(String deivceId) {
        String filePath = null;
        // Same storage choice as getRecordDir; getRecordFileThumbPath depends on the two folders
        // sharing root and device id so that only the last segment differs.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {

            filePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + MainDir + File.separator + deivceId
                    + File.separator + VideoThumbsDir;
        } else {
            filePath = VideoApplication.getInstantce().getFilesDir().getAbsolutePath()
                    + File.separator + MainDir + File.separator + deivceId + File.separator + VideoThumbsDir;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory())
            dirFile.mkdirs();
        return dirFile;
    }

    public static boolean deleteFile(File file) {
        boolean deleteFlag = false;

        // Returns false both for a missing file and for a failed delete; a non-empty directory
        // stays, because File.delete refuses it.
        if (file.exists()) {
            deleteFlag = file.delete();
        }
        return deleteFlag;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return deleteFile(file);
    }

    public static String getRecordFileThumbPath(String deviceId, String recFile, String suffix) {
        File recDir = getRecordDir(deviceId);
        File thumbDir = getRecordThumbsDir(deviceId);

        // The record folder prefix is swapped for the thumbnail folder, then every occurrence of
        // suffix becomes .png, e.g.
        // <root>/VelravikCamera/D1/VelravikVideo/cam_ch03_<timestamp>.mp4 with ".mp4" maps to
        // <root>/VelravikCamera/D1/VelravikVideoThumb/cam_ch03_<timestamp>.png. Both getters also
        // create their folders as a side effect.
        String ret = recFile.replace(recDir.getAbsolutePath(), thumbDir.getAbsolutePath()).replace(
                suffix, ".png");
        return ret;
    }

    public static String getSavedScreenShotPath(File fileDir, final Device device) {
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        final String devName = device.getAlias();
        // The channel comes from the device's channel number, and the name always ends in .png to
        // match the re-encode below.
        String fileName = devName + "_" + String.format("ch%1$02d", device.getChannelNum()) + "_" + sdf.format(new Date()) + ".png";
        String pathScreenShot = fileDir.getAbsolutePath() + File.separatorChar + fileName;
        final File screenShotPathFile = new File(pathScreenShot);
        try {
            // An empty file is created now and its path is returned at once; createNewFile leaves
            // an existing file untouched.
            screenShotPathFile.createNewFile();
            // After a delay, stamp the device name onto the saved screenshot and notify the media scanner
            Handler handler = new Handler();
            // new Handler() binds to the calling thread's Looper, so this method must be called on
            // a thread that has one, and the decode, watermark and re-encode then run on that
            // thread 3000 ms later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the file is still empty or cannot be decoded, bitmapSrc is null and no
                    // watermark is drawn.
                    Bitmap bitmapSrc = BitmapFactory.decodeFile(screenShotPathFile.getAbsolutePath());
                    if (bitmapSrc == null) {
                        return;
                    }
                    // The watermark text is the alias captured before scheduling, and the result
                    // is written back over the same file it was read from.
                    Bitmap bitmapDest = WatermarkUtil.drawWatermark(VideoApplication.getInstantce(), bitmapSrc,devName,
                            13, Color.WHITE,
                            30, 10);
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(screenShotPathFile);
                        // PNG is lossless, so the 90 quality hint has no effect; the media scanner
                        // is notified only when compress reports success.
                        if (bitmapDest.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            VideoApplication.getInstantce().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(screenShotPathFile)));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }, 3000);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even when createNewFile threw.
        return pathScreenShot;
    }

    public static File getSnapshotDir(String deviceId) {
        String filePath = null;
        // Only the mounted state decides here, as in getCacheDir, but the fallback is the app
        // files folder, as in getRecordDir.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            filePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + MainDir + File.separator + deviceId
                    + File.separator + SnapshotDir;
        } else {
            filePath = VideoApplication.getInstantce().getFilesDir().getAbsolutePath()
                    + File.separator + MainDir + File.separator + deviceId + File.separator + SnapshotDir;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory())
            dirFile.mkdirs();
        return dirFile;
    }
}

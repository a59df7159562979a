/*
 * Provides file and bitmap helpers rooted at a folder named by MAIN_PATH. Per-device cache and
 * temporary cache folders hold channel thumbnails named account$$channel$$millis.png, which save,
 * lookup and delete find by the account$$channel$$ prefix, plus record thumbnails named tag.png.
 * Other helpers give portrait paths, a main folder, a disk cache folder, downsampled decoding and
 * Base64 JPEG encoding. The folder getters create missing folders as a side effect, so even
 * lookups and deletes can create empty folders.
 */
package com.velravik.video.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.obvetro.h5video.app.VideoApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * Last path segment of a user's portrait folder, under MAIN_PATH/userId.
     */
    private static final String PersonPortrait = "portrait";
    /**
     * 主目录
     */
    private static final String MAIN_PATH = "com.velravik.unify";
    private static final String MainDir = MAIN_PATH;
    /**
     * Subfolder names under MAIN_PATH/deviceId; the thumbnail methods pick cacheTem when isUseTem
     * is true and cache otherwise.
     */
    private static final String CacheDir = "cache";
    private static final String TemCacheDir = "cacheTem";


    /**
     * Encodes as JPEG at quality 100 and then as Base64 with Base64.DEFAULT, which breaks the
     * output into lines. A null bitmap throws IllegalArgumentException; any exception while
     * compressing or encoding yields an empty string.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = "";
        if (bitmap == null) {
            throw new IllegalArgumentException("argument bitmap is null!!! ");
        }
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            // Reading after close works here, because closing a ByteArrayOutputStream has no
            // effect on its buffer.
            byte[] bitmapByte = bos.toByteArray();
            result = Base64.encodeToString(bitmapByte, Base64.DEFAULT);

        } catch (Exception e) {
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // lowerBound is the smallest factor keeping width*height/factor² within maxNumOfPixels,
        // and upperBound is the largest keeping both sides at least minSideLength; -1 disables
        // either limit. Example: 4000x3000 with a 120000 pixel cap gives ceil(sqrt(100)) = 10 and
        // upperBound 128, so 10 is returned.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
                .sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
                .floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }

    }


    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength,
                                         int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);
        int roundedSize;
        // Rounds up to a power of two up to 8 (3 becomes 4, 5 becomes 8) and to a multiple of 8
        // above that; the 10 from the example above becomes (10 + 7) / 8 * 8 = 16.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }


        return roundedSize;
    }

    /**
     * 清除设备的封面
     *
     * @param deviceId 设备的id
     */
    public static boolean deleteDeviceThumb(String deviceId, String userAccount, int channelId, boolean isUseTem) {
        // Deletes only the first file whose name contains account$$channel$$ and returns whether
        // that delete succeeded; it returns false when nothing matches or the folder is missing.
        boolean result = false;
        File cacheDir = null;
        if (isUseTem) {
            cacheDir = getTemCacheDir(deviceId);
        } else {
            cacheDir = getCacheDir(deviceId);
        }

        if (cacheDir != null && cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().contains(userAccount + "$$" + channelId + "$$")) {
                        result = file.delete();
                        break;
                    }
                }
            }
        }
        return result;
    }

    public static File getCacheDir(String deviceId) {
        String path = "";
        // The path is MAIN_PATH/deviceId/cache under external storage when it is mounted,
        // otherwise under the app's internal cache folder.
        boolean externalStorageAvailable = Environment
                .getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (externalStorageAvailable) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + MAIN_PATH + File.separator + deviceId
                    + File.separator + CacheDir;
        } else {
            path = VideoApplication.getInstantce().getCacheDir().getAbsolutePath()
                    + File.separator + MAIN_PATH + File.separator + deviceId
                    + File.separator + CacheDir;
        }
        File dirPath = new File(path);
        if (!dirPath.exists() || !dirPath.isDirectory()) {
            // The mkdirs result is not checked, so callers test exists() on the returned File
            // before using it.
            dirPath.mkdirs();
        }
        return dirPath;
    }


    public static String getDeviceThumbAbsolutePath(String deviceId, String userAccount, int channelId) {
        return getDeviceThumbAbsolutePath(deviceId, userAccount, channelId, false);
    }

    public static String getDeviceThumbAbsolutePath(String deviceId, String userAccount, int channelId, boolean isUseTem) {
        String resultStr = null;
        File cacheDir = null;
        if (isUseTem) {
            cacheDir = getTemCacheDir(deviceId);
        } else {
            cacheDir = getCacheDir(deviceId);
        }
        if (cacheDir != null && cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    String name = file.getAbsolutePath();
                    // Matches against the whole absolute path, not just the file name; returns
                    // null when no file matches.
                    if (name.contains(userAccount + "$$" + channelId + "$$")) {
                        resultStr = name;
                        break;
                    }
                }
            }
        }

        return resultStr;
    }

    /**
     * @param uniqueName 缓存图标的目录名称
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {

        // Unlike the other getters this does not create the folder; it falls back to the internal
        // cache when external storage is unmounted or the external cache folder is unavailable.
        if (isSdCardAvailable()) {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null) {
                return new File(cacheDir, uniqueName);
            }
        }
        return new File(context.getCacheDir(), uniqueName);
    }

    public static String getMainDir() {
        File file = null;
        boolean externalStorageAvailable = Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
        // Falls back to the internal files folder only when external storage is unmounted and also
        // removable; an unmounted non-removable volume still gets the external path.
        if (!externalStorageAvailable && Environment.isExternalStorageRemovable()) {
            file = new File(VideoApplication.getInstantce().getFilesDir() + File.separator
                    + MainDir);
        } else {
            file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + MainDir);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getNeedDisPlayDeviceThumb(String deviceId, String userAccount, int channelId) {
        String resultStr = null;
        String cachePath = getDeviceThumbAbsolutePath(deviceId, userAccount, channelId);
        String temPath = getDeviceThumbAbsolutePath(deviceId, userAccount, channelId, true);
        // Prefers the regular cache over the temporary one; both lookups run, and both create
        // their folders, even when the first one finds a file.
        if (cachePath != null) {
            resultStr = cachePath;
        } else {
            resultStr = temPath;
        }
        return resultStr;
    }

    public static String getRecordMsgThumbPath(String videoCode, String recordMsgThumbTag) {
        String thumbPath = null;
        File dir = getCacheDir(videoCode);
        if (dir != null && dir.exists()) {
            // Record thumbnails live in the regular cache folder of videoCode as tag.png; null is
            // returned when that file is absent.
            File file = new File(dir, recordMsgThumbTag + ".png");
            if (file.exists() && file.isFile()) {
                thumbPath = file.getAbsolutePath();
            }
        }
        return thumbPath;
    }

    public static Bitmap getSnapshot(String pathName, int dstWidth, int dstHeight) {
        Bitmap bitmap = null;
        final File file = new File(pathName);
        if (file.exists() && file.isFile()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds-only decode: it fills outWidth and outHeight without allocating pixels, so
            // the sample size can be chosen before the real decode.
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            // Downsamples only when a side exceeds the target, budgeting by pixel count alone;
            // e.g. 4000x3000 decoded for 400x300 gives inSampleSize 16.
            if (options.outWidth > dstWidth || options.outHeight > dstHeight) {
                options.inSampleSize = computeSampleSize(options, -1, dstWidth * dstHeight);
            }

            options.inJustDecodeBounds = false;
            try {
                // A missing file, an OutOfMemoryError or any other exception leaves the result
                // null; the catches only request garbage collection.
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (Exception e) {
                System.gc();
            }
        }
        return bitmap;
    }

    public static File getTemCacheDir(String deviceId) {
        String path = "";
        boolean externalStorageAvailable = Environment
                .getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Same layout as getCacheDir, with cacheTem as the last segment.
        if (externalStorageAvailable) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + MAIN_PATH + File.separator + deviceId
                    + File.separator + TemCacheDir;
        } else {
            path = VideoApplication.getInstantce().getCacheDir().getAbsolutePath()
                    + File.separator + MAIN_PATH + File.separator + deviceId
                    + File.separator + TemCacheDir;
        }
        File dirPath = new File(path);
        if (!dirPath.exists() || !dirPath.isDirectory()) {
            dirPath.mkdirs();
        }
        return dirPath;
    }


    /**
     * 获取个人头像的全路径
     */
    public static String getUserPortrait(String userId) {
        // An empty or null userId becomes an empty string, giving a file named .jpg in a portrait
        // folder with an empty user segment.
        if(TextUtils.isEmpty(userId)){
            userId = "";
        }
        File file = getUserPortraitDir(userId);
        String fileName = userId + ".jpg";
        StringBuffer destFileStr = new StringBuffer();
        destFileStr.append(file.getAbsolutePath());
        destFileStr.append('/').append(fileName);
        return destFileStr.toString();
    }

    /**
     * 获取个人头像所在目录，不存在则创建
     */
    public static File getUserPortraitDir(String userId) {
        // Always uses external storage, with no internal fallback as in getCacheDir; missing
        // folders are created and the mkdirs result is ignored.
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + MAIN_PATH + File.separator
                + userId + File.separator + PersonPortrait;
        File dirPath = new File(path);
        if (!dirPath.exists() || !dirPath.isDirectory()) {
            dirPath.mkdirs();
        }
        return dirPath;
    }

    private static boolean isSdCardAvailable() {
        boolean isAvailable = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * 保存设备的封面
     *
     * @param deviceId          设备的id
     * @param channelId         设备的通道号
     * @param thumb             要保存的设备的封面
     */
    public static boolean saveDeviceThumb(String deviceId, String userAccount, int channelId, Bitmap thumb) {
        return saveDeviceThumb(deviceId, userAccount, channelId, thumb, false);
    }

    /**
     * 保存设备的封面，isUseTem为true时保存到临时文件夹
     */
    public static boolean saveDeviceThumb(String deviceId, String userAccount, int channelId, Bitmap thumb, boolean isUseTem) {
        // Removes the first existing file for this account and channel, then writes a new PNG, so
        // each folder normally keeps one current thumbnail per account and channel. A null thumb
        // or a missing folder returns false.
        boolean result = false;
        if (thumb != null) {
            File cacheDir = null;
            if (isUseTem) {
                cacheDir = getTemCacheDir(deviceId);
            } else {
                cacheDir = getCacheDir(deviceId);
            }
            if (cacheDir != null && cacheDir.exists()) {
                File[] files = cacheDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.getName().contains(userAccount + "$$" + channelId + "$$")) {
                            file.delete();
                            break;
                        }
                    }
                }
                // The millisecond timestamp gives each save a new file name; lookups rely only on
                // the account$$channel$$ prefix.
                File outFile = new File(cacheDir, userAccount + "$$" + channelId + "$$" + System.currentTimeMillis() + ".png");
                try {
                    FileOutputStream os = new FileOutputStream(outFile);
                    thumb.compress(Bitmap.CompressFormat.PNG, 100, os);
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = true;
            }
        }
        return result;
    }

    public static boolean saveRecordMsgThumb(String videoCode, String tag, Bitmap thumb) {
        boolean result = false;
        if (thumb != null) {
            File dir = getCacheDir(videoCode);
            if (dir != null && dir.exists()) {

                int w = thumb.getWidth();
                int h = thumb.getHeight();
                // Halves both sides when either reaches 480, at most twice: 1920x1080 becomes
                // 960x540 and then 480x270, while 600x400 becomes 300x200.
                if (w >= 480 || h >= 480) {
                    w /= 2;
                    h /= 2;
                    if (w >= 480 || h >= 480) {
                        w /= 2;
                        h /= 2;
                    }
                }

                FileOutputStream os = null;
                // A file with the same tag is overwritten.
                File file = new File(dir, tag + ".png");
                try {
                    os = new FileOutputStream(file);
                    Bitmap scaleBmp = Bitmap.createScaledBitmap(thumb, w, h, true);
                    scaleBmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = true;
            }
        }
        return result;
    }
}

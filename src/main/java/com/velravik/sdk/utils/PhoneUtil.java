/*
 * Collects device and locale facts: language, carrier name, CPU core count, total RAM, model and
 * OS strings, SIM presence, screen size class and a device identifier. Most methods are stateless
 * reads of Locale, Build, system services or files under /proc and /sys. getAppDid is the one that
 * touches SDK state: it reads a stored id from the "Velravik" shared preferences through the
 * context held by Velravik's builder and, when none is stored, derives one with getUniqueID, which
 * tries several sources in turn before hashing Build fields.
 */
package com.velravik.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.velravik.sdk.Velravik;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 手机系统工具类，如获取手机唯一标识
 *
 */
public class PhoneUtil {

    /**
     * 得到手机当前语言
     *
     * @return 当前语言
     */
    public static String getCurrentLangue() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }

    /**
     * 获取SIM卡运营商
     *
     * @param context
     * @return
     */
    public static String getSimOperatorName(Context context) {
        // A null context yields an empty string; otherwise the TelephonyManager's operator name is
        // returned as is.
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getSimOperatorName();
        }
        return "";
    }

    /**
     * 获取cpu核心数
     *
     * @return core num
     */
    public static int getCpuCoresNum() {
        //Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                //Check if filename is "cpu", followed by a single digit number
                return Pattern.matches("cpu[0-9]", pathname.getName());
            }
        }
        // Starts at -1 so a missing or unreadable directory still falls through to
        // availableProcessors below. The filter accepts only "cpu" plus one digit, so on a device
        // with cpu0 through cpu11 the directory count is 10.
        int numberOfCores = -1;
        try {
            //Get directory containing CPU info
            final File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            final File[] files = dir.listFiles(new CpuFilter());
            if (files != null) {
                numberOfCores = files.length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The larger count wins: 8 cpuN entries with availableProcessors 4 gives 8, and a failed
        // listing (-1) gives the runtime count.
        int corenum = Runtime.getRuntime().availableProcessors();
        if (numberOfCores < corenum) {
            numberOfCores = corenum;
        }
        return numberOfCores;
    }

    public static long getTotalMemory() {
        // Stays 0 if the file cannot be opened or read.
        long totalMem = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader);
            // The first line of /proc/meminfo has the form "MemTotal: 3894324 kB"; the second
            // whitespace-separated token is the size in kibibytes, and multiplying by 1024 gives
            // bytes, here 3987787776.
            String memInfo = localBufferedReader.readLine().split("\\s+")[1];
            totalMem = Long.valueOf(memInfo) * 1024;
            localBufferedReader.close();
        } catch (IOException localIOException) {
        }
        return totalMem;
    }

    public static String getModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getTerminalDeviceType() {
        // Joins the SDK level string and the release name with no separator, e.g. "30" and "11"
        // give "3011".
        return Build.VERSION.SDK + Build.VERSION.RELEASE;
    }

    public static String getAirlinkLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Chinese with a TW or HK region maps to "EN", all other Chinese locales map to "CN", and
        // every other language maps to "EN".
        if (language.equalsIgnoreCase("zh")) {
            if (country.equalsIgnoreCase("TW") || country.equalsIgnoreCase("HK")) {
                return "EN";
            } else {
                return "CN";
            }
        } else {
            return "EN";
        }
    }

    public static String getAppDid() {
        String sDid = null;
        // Needs Velravik.get() to have been built with a context; a null context skips the
        // preference read and goes straight to getUniqueID.
        Context context = Velravik.get().getBuilder().getContext();
        if (null != context) {
            sDid = context.getSharedPreferences("Velravik", Context.MODE_PRIVATE).getString("app_did", null);
        }
        // An empty or missing stored "app_did" falls back to a freshly derived id, which is not
        // written back here, so each such call derives it again.
        return (TextUtils.isEmpty(sDid)) ? getUniqueID(Velravik.get().getBuilder().getContext()) : sDid;
    }


    public static boolean hasSimCard(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // SIM_STATE_UNKNOWN and SIM_STATE_ABSENT are the two lowest states, so any other state
            // passes; presence then needs at least one of the serial number or subscriber id to be
            // non-empty. Any thrown exception, such as a SecurityException, makes the result
            // false.
            if (telephonyManager.getSimState() > TelephonyManager.SIM_STATE_ABSENT) {
                String iccSerial = telephonyManager.getSimSerialNumber();
                String imsi = telephonyManager.getSubscriberId();
                return !(TextUtils.isEmpty(iccSerial) && TextUtils.isEmpty(imsi));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getUniqueID(Context context) {
        String uniqueId = null;
        try {
            // Concatenation with + turns a null ANDROID_ID into the text "null", so this result is
            // never empty and this step returns unless an exception is thrown; the later sources
            // are reached only then.
            uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
            if (!TextUtils.isEmpty(uniqueId)) {
                return uniqueId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Second source: the Wi-Fi MAC address, used when non-empty.
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // 当前设备的无线mac地址，需要权限 <uses-permission android:name="android.permission.ACCESS_WIFI_STATE"/>
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                uniqueId = info.getMacAddress();
                if (!TextUtils.isEmpty(uniqueId)) {
                    return uniqueId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            uniqueId = manager.getDeviceId();// 设备唯一标识
            // Third source: the telephony device id, rejected when it contains ten consecutive
            // zeros.
            if (!TextUtils.isEmpty(uniqueId) && !uniqueId.contains("0000000000")) {
                return uniqueId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Last resort: concatenates the Build fields in this fixed order and returns the result of
        // MD5Util.MD5Hash on that text.
        StringBuilder sb = new StringBuilder();
        sb.append(Build.BOARD);
        sb.append(Build.BOOTLOADER);
        sb.append(Build.BRAND);
        sb.append(Build.CPU_ABI);
        sb.append(Build.CPU_ABI2);
        sb.append(Build.DEVICE);
        sb.append(Build.DISPLAY);
        sb.append(Build.FINGERPRINT);
        sb.append(Build.HARDWARE);
        sb.append(Build.HOST);
        sb.append(Build.ID);
        sb.append(Build.MANUFACTURER);
        sb.append(Build.MODEL);
        sb.append(Build.PRODUCT);
        sb.append(Build.RADIO);
        sb.append(Build.SERIAL);
        sb.append(Build.TAGS);
        sb.append(Build.TYPE);
        sb.append(Build.UNKNOWN);
        sb.append(Build.USER);
        uniqueId = MD5Util.MD5Hash(sb.toString());
        return uniqueId;
    }


    /**
     * 根据屏幕尺寸判断是否为平板
     *
     * @param context
     * @return
     */
    public static boolean isPad(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        float width = display.getWidth();
        float height = display.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Pixels divided by dpi give inches on each axis, and the diagonal is their Pythagorean
        // sum. Example: 1200 by 1920 pixels at 213 dpi gives about 5.63 and 9.01 inches, a
        // diagonal near 10.6, so true; 1080 by 2340 at 400 dpi gives about 6.4, so false.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        if (screenInches >= 7) {
            //大于等于7寸则平板
            return true;
        } else {
            return false;
        }
    }

}

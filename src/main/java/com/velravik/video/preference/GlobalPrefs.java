/*
 * Wraps Android SharedPreferences with in-memory caches. Account-scoped values live in a
 * preferences file named after the current UserCache account name; global values live in a file
 * named after the app's package name. The string and int getters fill their cache from disk on
 * first read and return the cached value after that. The putters update the cache first and then
 * commit to disk. Long values bypass the caches and go to the file on every call. The static
 * helpers at the bottom do the raw file reads and writes that the instance methods build on.
 */
package com.velravik.video.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velravik.sdk.platform.cache.UserCache;

import java.util.concurrent.ConcurrentHashMap;

public class GlobalPrefs {

    /**
     * Strings read or stored for the current account are cached per account and key; other values
     * are cached per key only, not per account or file, so a cached value is returned even after
     * the account behind UserCache changes.
     */
    protected final ConcurrentHashMap<String, String> STRING_PREFS = new ConcurrentHashMap<>();
    protected final ConcurrentHashMap<String, Integer> INTEGER_PREFS = new ConcurrentHashMap<>();

    private static GlobalPrefs mInstance;

    protected Context mContext;
    public static final String KEY_CLOSE_ALARM_DEVICEID = "close_alarm_deviceid";

    public GlobalPrefs(Context context) {
        this.mContext = context;
    }

    /**
     * Creates the shared instance only when none exists yet. A later call with a different Context
     * gets the first instance back, still holding the first Context.
     */
    public static GlobalPrefs getPreferences(Context context) {
        if (mInstance == null) {
            mInstance = new GlobalPrefs(context);
        }
        return mInstance;
    }

    public String getCloseAlarmDeviceId() {
        // Reads from the package-named file rather than an account file, so every account sees the
        // same value.
        return getString(mContext.getPackageName(), KEY_CLOSE_ALARM_DEVICEID, "");
    }

    public Integer getInt(String key, int defaultValue) {
        if (INTEGER_PREFS.get(key) == null) {
            // On a miss the int is read from the active account's file. Every later call returns
            // the cached value, whichever account is active then.
            INTEGER_PREFS.put(key, getInt(mContext, UserCache.getCache().getUser().getAccountName(), key, defaultValue));
        }
        return INTEGER_PREFS.get(key);
    }

    public Long getLong(String key) {
        // Goes to disk on every call with no cache; a missing key yields 0.
        return getLong(UserCache.getCache().getUser().getAccountName(), key, 0L, false);
    }

    public Long getLong(String key, long defaultLong) {
        return getLong(UserCache.getCache().getUser().getAccountName(), key, defaultLong, false);
    }

    public String getString(String key, String defaultValue) {
        String accountName = UserCache.getCache().getUser().getAccountName();
        // For account "acct1" and key "volume" the cache key is "acct1/volume", so the same key
        // under two accounts gets two entries.
        String cacheKey = accountName + "/" + key;
        if (STRING_PREFS.get(cacheKey) == null) {
            // The default must not be null when the key may be absent, because ConcurrentHashMap
            // rejects null values and this put would throw.
            STRING_PREFS.put(cacheKey, getString(mContext, accountName, key, defaultValue));
        }
        return STRING_PREFS.get(cacheKey);
    }

    public void putCloseAlarmDeviceId(String value) {
        putGlobalString(KEY_CLOSE_ALARM_DEVICEID, value);
    }

    public void putGlobalString(String key, String value) {
        putString(mContext.getPackageName(), key, value);
    }

    public void putInt(String key, int value) {
        INTEGER_PREFS.put(key, value);
        // The cache is written before the commit, so getInt returns the new value at once.
        // commit() blocks until the file is written.
        putInt(mContext, UserCache.getCache().getUser().getAccountName(), key, value);
    }

    public void putLong(String key, long value) {
        putLong(UserCache.getCache().getUser().getAccountName(), key, value, false);
    }

    public void putString(String key, String value) {
        String accountName = UserCache.getCache().getUser().getAccountName();
        // Uses the same "account/key" form as getString, so the next getString for this key is
        // served from memory. A null value is not accepted by the map.
        STRING_PREFS.put(accountName + "/" + key, value);
        putString(mContext, accountName, key, value);
    }


    public static int getInt(Context context, String str, String str2, int i) {
        return getSharedPreference(context, str).getInt(str2, i);
    }

    public static String getString(Context context, String str, String str2, String str3) {
        return getSharedPreference(context, str).getString(str2, str3);
    }

    private Long getLong(String str, String str2, long j, boolean z) {
        return Long.valueOf(getSharedPreference(mContext, str).getLong(str2, j));
    }

    /**
     * This cache is keyed by the bare key and checked with isEmpty. A missing or empty cached
     * value therefore causes a fresh disk read on every call, and only non-empty values are served
     * from memory.
     */
    private String getString(String str, String str2, String str3) {
        if (TextUtils.isEmpty(STRING_PREFS.get(str2))) {
            STRING_PREFS.put(str2, getString(mContext, str, str2, str3));
        }
        return STRING_PREFS.get(str2);
    }

    private void putLong(String str, String str2, long j, boolean z) {
        getEditor(mContext, str).putLong(str2, j).commit();
    }

    private void putString(String str, String str2, String str3) {
        // Caches under the bare key, the same entry the private getString reads, so
        // getCloseAlarmDeviceId sees the new value without a disk read.
        STRING_PREFS.put(str2, str3);
        putString(mContext, str, str2, str3);
    }

    public static void putInt(Context context, String str, String str2, int i) {
        getEditor(context, str).putInt(str2, i).commit();
    }

    public static void putString(Context context, String str, String str2, String str3) {
        getEditor(context, str).putString(str2, str3).commit();
    }

    public static SharedPreferences.Editor getEditor(Context context, String str) {
        return getSharedPreference(context, str).edit();
    }

    /**
     * Every read and write passes through here. The file is chosen by name: either an account name
     * or the package name.
     */
    public static SharedPreferences getSharedPreference(Context context, String str) {
        return context.getSharedPreferences(str, 4);
    }

}

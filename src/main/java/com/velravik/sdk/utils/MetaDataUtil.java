/*
 * Reads configuration values that the host app declares as manifest meta-data, plus two values
 * obtained from ConfigParseHelper, and logs each one before returning it. Every meta-data getter
 * delegates to one of three private readers that share the same lookup: fetch the ApplicationInfo
 * for the context's own package with GET_META_DATA and read its metaData Bundle. The readers
 * differ in how they convert an entry and what they return when it is missing, so callers may get
 * the text "null", null, 0 or -1 depending on the getter they use. No state is kept between calls;
 * each call queries the PackageManager again.
 */
package com.velravik.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velravik.sdk.config.ConfigParseHelper;
import com.velravik.sdk.config.DanaConfigVerifyError;

public class MetaDataUtil {

    private static final String TAG = MetaDataUtil.class.getSimpleName();

    /**
     * Meta-data key names as they must appear in the manifest; entries read through getMetaDataInt
     * must be declared as integers, entries read through getMetaDataString as strings, while
     * getMetaData accepts any type.
     */
    private static final String STORAGE_PATH       = "storage_path";
    private static final String LOCAL_STORAGE      = "local_storage";

    private static final String API_TYPE           = "api_type";
    private static final String APP_KEY            = "app_key";
    private static final String CLIENT_ID          = "client_id";
    private static final String CORE_CODE          = "core_code";
    private static final String CHANNEL_CODE       = "channel_code";
    private static final String HUAWEI_AUTH_APPID  = "com.huawei.hms.client.appid";
    private static final String BUGLY_ID           = "bugly_id";

    private static final String EXIT_APP           = "exit_customize_app";
    private static final String NEW_ABOUT          = "new_about";
    private static final String ABOUT_EMAIL        = "about_email";
    private static final String SPLASH_LOGO        = "splash_logo";
    private static final String SPLASH_COMPANY     = "splash_company";
    private static final String LOGIN_WELCOM       = "login_welcom";
    private static final String LOGIN_SLOGAN       = "login_slogan";

    public static final String getLocalStorage(Context context) {
        String storagePath = getMetaData(context, LOCAL_STORAGE);
        LogUtil.d(TAG, "storagePath :" + storagePath);
        return storagePath;
    }

    public static final String getStoragePath(Context context) {
        String storagePath = getMetaData(context, STORAGE_PATH);
        LogUtil.d(TAG, "storagePath :" + storagePath);
        return storagePath;
    }

    public static int getApiType(Context context) {
        // The entry must hold a decimal integer: getMetaData yields the text "null" for a missing
        // key and an empty string when no context or package info is available, and parseInt
        // throws NumberFormatException on both.
        int apiType = Integer.parseInt(getMetaData(context, API_TYPE));
        LogUtil.d(TAG, "Api type :" + apiType);
        return apiType;
    }

    public static String getAppKey(Context context) {
        String appKey = getMetaData(context, APP_KEY);
        LogUtil.d(TAG, "AppKey :" + appKey);
        return appKey;
    }

    public static String getClientId(Context context) {
        // Starts as an empty string, so a DanaConfigVerifyError leaves the caller with "" here,
        // whereas getCoreCode below returns null in the same situation.
        String clientId = "";
        try {
            clientId = ConfigParseHelper.getInstance().getClientId(context);
        } catch (DanaConfigVerifyError danaConfigVerifyError) {
            danaConfigVerifyError.printStackTrace();
        }
        LogUtil.d(TAG, "ClientId :" + clientId);
        return clientId;
    }


    public static String getCoreCode(Context context) {
        String coreCode = null;
        try {
            coreCode = ConfigParseHelper.getInstance().getCoreCode(context);
        } catch (DanaConfigVerifyError e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "Core code : " + coreCode);
        return coreCode;
    }

    public static String getChannelCode(Context context) {
        String channelCode = getMetaData(context, CHANNEL_CODE);
        LogUtil.d(TAG, "Channel code :" + channelCode);
        return channelCode;
    }

    public static String getHuaweiAuthAppid(Context context){
        // The value must be declared as integer meta-data; a missing or non-integer entry reads as
        // 0, and a null context as -1.
        int authAppId = getMetaDataInt(context,HUAWEI_AUTH_APPID);
        LogUtil.d(TAG, "HuaweiAuthAppid : " + authAppId);
        // Only the one hard-coded id is passed through as text; any other value, including 0 or
        // -1, returns the fixed fallback name.
        if (authAppId == 10174645) {
            return String.valueOf(authAppId);
        }
        return "HuaweiSmartHome";
    }

    public static String getBuglyId(Context context){
        String buglyId = getMetaData(context,BUGLY_ID);
        LogUtil.d(TAG, "Bugly id : " + buglyId);
        return buglyId;
    }

    public static int getExitString(Context context){
        // This getter and the int getters below share getMetaDataInt, so a declared but absent key
        // gives 0 while an unreadable package or missing meta-data Bundle gives -1.
        int exitString = getMetaDataInt(context,EXIT_APP);
        LogUtil.d(TAG, "Exit customize app : " + exitString);
        return exitString;
    }

    public static int getAboutString(Context context){
        int newAbout = getMetaDataInt(context,NEW_ABOUT);
        LogUtil.d(TAG, "newAbout :" + newAbout);
        return newAbout;
    }

    public static String getEmailString(Context context){
        // Uses the string-only reader, so an about_email declared as a non-string value comes back
        // null rather than converted to text.
        String aboutEmail = getMetaDataString(context,ABOUT_EMAIL);
        LogUtil.d(TAG, "aboutEmail :" + aboutEmail);
        return aboutEmail;
    }

    public static int getSplashLogo(Context context){
        int splashLogo = getMetaDataInt(context,SPLASH_LOGO);
        LogUtil.d(TAG, "splashLogo :" + splashLogo);
        return splashLogo;
    }

    public static int getSplashCompanyImg(Context context){
        int splashCompany = getMetaDataInt(context,SPLASH_COMPANY);
        LogUtil.d(TAG, "splashCompany :" + splashCompany);
        return splashCompany;
    }

    public static int getLoginWel(Context context){
        int loginWelocom = getMetaDataInt(context,LOGIN_WELCOM);
        LogUtil.d(TAG, "loginWelcom :" + loginWelocom);
        return loginWelocom;
    }

    public static final int getLoginSlogan(Context context){
        int loginSlogan = getMetaDataInt(context,LOGIN_SLOGAN);
        LogUtil.d(TAG, "loginSlogan :" + loginSlogan);
        return loginSlogan;
    }

    private static String getMetaDataString(Context context,String key) {
        // Returns "" when the context is null, the package lookup fails, ai is null or there is no
        // meta-data Bundle; returns null when the Bundle exists but the key is absent or not a
        // String, since Bundle.getString gives null then.
        String str = "";
        if (context == null) {
            return str;
        }
        PackageManager pm = context.getPackageManager();
        LogUtil.d(TAG,"PackageName : " + context.getPackageName() );
        try {
            // Looks up the running app's own package; NameNotFoundException is caught and logged,
            // leaving the default value.
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai == null) {
                return str;
            }
            Bundle bundle = ai.metaData;
            if (bundle != null)
                str = bundle.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.d(TAG, "NameNotFoundException : " + key);
            e.printStackTrace();
        }
        return str;
    }


    private static int getMetaDataInt(Context context,String key) {
        // Stays -1 for a null context, a failed package lookup or an app with no meta-data Bundle;
        // a Bundle lacking the key gives 0 instead, because Bundle.getInt defaults to 0.
        int retObj = -1;
        if (context == null) {
            return retObj;
        }
        PackageManager pm = context.getPackageManager();
        LogUtil.d(TAG,"PackageName : " + context.getPackageName() );
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai != null) {
                Bundle bundle = ai.metaData;
                if (bundle != null)
                    retObj = bundle.getInt(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.d(TAG, "NameNotFoundException : " + key);
            e.printStackTrace();
        }
        return retObj;
    }

    private static String getMetaData(Context context,String key) {
        String str = "";
        if (context == null) {
            return str;
        }
        PackageManager pm = context.getPackageManager();
        LogUtil.d(TAG,"PackageName : " + context.getPackageName() );
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai == null) {
                return str;
            }
            Bundle bundle = ai.metaData;
            // Bundle.get returns the raw value of any type, so integers, booleans and floats come
            // back as their text form; a missing key becomes the text "null" because
            // String.valueOf(Object) renders null that way.
            if (bundle != null)
                str = String.valueOf(bundle.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.d(TAG, "NameNotFoundException : " + key);
            e.printStackTrace();
        }
        return str;
    }

}

/*
 * Singleton that turns numeric error codes into descriptions for four categories: device, other,
 * platform and SDK. Each lookup builds an ErrorCode with the number, the category and a language
 * taken either from the system locale or from mDefaultLanguageType. It passes that ErrorCode to a
 * CodeParserCDF created on first use and falls back to "PlatformError: " plus the code when the
 * parser returns nothing. getInstance builds the instance from ContextUtil's context on first use,
 * while init replaces the instance outright, dropping its parsers and language settings.
 */
package com.velravik.sdk.errorcode;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.db.ErrorCode.CodeType;
import com.velravik.sdk.errorcode.parser.CodeParserCDF;
import com.velravik.sdk.errorcode.parser.ErrorCodeParser;
import com.velravik.sdk.utils.ContextUtil;

/**
 *
 *         错误码管理器 采取单例设计模式 <br>
 *         可以通过 {@link #init(Context)} 指定Context，未调用时从 ContextUtil 获取Context <br>
 *         默认是跟随系统语言， 可以通过 {@link #setIsFollowSystemLanguage(boolean)} 修改;
 *         不跟随系统语言时，要通过{@link #setDefaultLanguageType(String)} 指定语言，默认为英语
 */
public class ErrorCodeManager {
    private static Context mContext;

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ErrorCodeManager manager;

    private Context context;
    /**
     * Both settings are public fields as well as setter targets, and they belong to the instance,
     * so init resets them to true and "en".
     */
    public boolean isFollowSystemLanguage = true;
    public String mDefaultLanguageType = "en";

    /**
     * One parser per category, each built on first lookup of its category; all four are
     * CodeParserCDF and differ only in the CodeType set on the ErrorCode passed to them.
     */
    private ErrorCodeParser mDeviceParser;
    private ErrorCodeParser mOtherParser;
    private ErrorCodeParser mPlatformParser;
    private ErrorCodeParser mSDKParser;
    private String mCurrentLanguageType;


    private ErrorCodeManager(Context context){
        this.context = context;
    }

    /**
     * The locale is read on every call, so a system language change applies to the next lookup;
     * with a French locale and following on the code carries "fr", with following off it carries
     * mDefaultLanguageType.
     */
    private ErrorCode getErrorCode(int errorCode) {
        ErrorCode code = new ErrorCode();
        if (isFollowSystemLanguage) {
            mCurrentLanguageType = this.context.getResources().getConfiguration().locale
                    .getLanguage();
            code.setLanguageType(mCurrentLanguageType);
        } else {
            code.setLanguageType(mDefaultLanguageType);
        }
        code.setCodeNum(errorCode);
        return code;
    }

    /**
     * The outer check skips locking once the instance exists; if ContextUtil has no context yet
     * this throws IllegalStateException, which calling init(Context) first avoids.
     */
    public static ErrorCodeManager getInstance() {
        if (manager == null) {
            synchronized (ErrorCodeManager.class) {
                if (manager == null) {
                    Context context = ContextUtil.get().getContext();//避免极端情况下出现，SDK初始化时未调用该类直接获取本实例
                    if (context == null){
                        throw new IllegalStateException("context is null");
                    }
                    manager = new ErrorCodeManager(context);
                }
            }
        }
        return manager;
    }

    /**
     * 指定Context并重新创建实例
     *
     * @param context
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalStateException("context is null");
        }
        mContext = context;
        // Assigned without locking and on every call, so each init discards the previous instance
        // with its parsers and language settings, and callers still holding the old instance keep
        // using it.
        manager = new ErrorCodeManager(context);
    }

    /**
     * 根据错误码生成错误描述  如果错误描述为空，返回带错误码的默认描述
     *
     * @param codeNum 传入错误码
     * @param result  返回的错误描述
     */
    private String returnResult(int codeNum, String result) {
        // Null and empty both count as missing, so code 1001 with no description yields
        // "PlatformError: 1001" whichever category was asked for.
        if (TextUtils.isEmpty(result)) {
            return "PlatformError: " + codeNum;
        } else {
            return result;
        }
    }

    /**
     * 获取当前的默认语言类型
     *
     * @return 语言类型
     */
    public String getDefaultLanguageType() {
        return mDefaultLanguageType;
    }

    /**
     * 查找设备错误码
     */
    public String getDeviceErrorCodeString(int errorCode) {
        // Built once under the instance lock and reused for later device lookups.
        if (mDeviceParser == null) {
            synchronized (this) {
                if (mDeviceParser == null) {
                    mDeviceParser = new CodeParserCDF(context);
                }
            }
        }
        ErrorCode code = getErrorCode(errorCode);
        code.setCodeType(CodeType.DEVICE);
        String result = mDeviceParser.getString(code);
        return returnResult(errorCode, result);
    }

    /**
     * 查找其他类型的错误码
     */
    public String getOtherErrorCodeString(int errorCode) {
        if (mOtherParser == null) {
            synchronized (this) {
                if (mOtherParser == null) {
                    mOtherParser = new CodeParserCDF(context);
                }
            }

        }
        ErrorCode code = getErrorCode(errorCode);
        code.setCodeType(CodeType.OTHER);
        String result = mOtherParser.getString(code);
        return returnResult(errorCode, result);
    }

    /**
     * 查找Platform 错误码
     */
    public String getPlatformErrorCodeString(int errorCode) {
        if (mPlatformParser == null) {
            synchronized (this) {
                if (mPlatformParser == null) {
                    mPlatformParser = new CodeParserCDF(context);
                }
            }

        }
        ErrorCode code = getErrorCode(errorCode);
        code.setCodeType(CodeType.PLATFORM);
        String result = mPlatformParser.getString(code);
        return returnResult(errorCode, result);
    }

    /**
     * 查找SDK错误码
     */
    public String getSDKErrorCodeString(int errorCode) {
        // Unlike the other three lookups, the SDK parser is built from ContextUtil's current
        // context; this local variable hides the context the manager was created with.
        Context context = ContextUtil.get().getContext();
        if (mSDKParser == null) {
            synchronized (this) {
                if (mSDKParser == null) {
                    mSDKParser = new CodeParserCDF(context);
                }
            }
        }
        ErrorCode code = getErrorCode(errorCode);
        code.setCodeType(CodeType.SDK);
        String result = mSDKParser.getString(code);
        return returnResult(errorCode, result);
    }

    /**
     * 是否跟随系统语言
     */
    public boolean isFollowSystemLanguage() {
        return isFollowSystemLanguage;
    }

    /**
     * 指定错误码的语言类型
     *
     * @param type 语言类型
     */
    public void setDefaultLanguageType(String type) {
        this.mDefaultLanguageType = type;
    }

    /**
     * 设置是否跟随系统语言。<br>
     * 如果是，自动使用系统的语言类型 <br>
     * 否则，需要设定错误码的语言类型{@link #setDefaultLanguageType(String)}
     *
     * @param isFollow 是否跟随系统语言
     */
    public void setIsFollowSystemLanguage(boolean isFollow) {
        // Takes effect on the next lookup, since getErrorCode checks the flag each time.
        this.isFollowSystemLanguage = isFollow;
    }

}

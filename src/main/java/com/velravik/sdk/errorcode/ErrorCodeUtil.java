/*
 * Looks up error descriptions as Android string resources named by a prefix plus the code number
 * in the calling app's package. When no such resource exists it returns "Unknow error(" plus the
 * code plus ")".
 */
package com.velravik.sdk.errorcode;

import android.content.Context;

public class ErrorCodeUtil {

    private static final String DEVICE_ERROR_CODE_HEAD = "device_error_code_";

    private static final String PLATFORM_ERROR_CODE_HEAD = "platform_error_code_";

    private static final String UNKNOW_ERROR = "Unknow error";

    private static final String RES_TYPE = "string";

    /**
     * 获取平台错误码描述
     */
    public static String getPlatformErrorCodeDescription(Context context, int errorCode) {
        // Platform code 1001 looks for a string resource named platform_error_code_1001;
        // getIdentifier returns 0 when there is none, giving "Unknow error(1001)".
        int resId = context.getResources().getIdentifier(PLATFORM_ERROR_CODE_HEAD + errorCode, RES_TYPE,
                context.getPackageName());
        String errorCodeDescription = resId == 0 ? UNKNOW_ERROR + "(" + errorCode + ")" : context.getResources()
                .getString(resId);
        return errorCodeDescription;
    }

    /**
     * 获取设备错误码描述
     */
    public static String getDeviceErrorCodeDescription(Context context, int errorCode) {
        int resId = context.getResources().getIdentifier(DEVICE_ERROR_CODE_HEAD + errorCode, RES_TYPE,
                context.getPackageName());
        String errorCodeDescription = resId == 0 ? UNKNOW_ERROR + "(" + errorCode + ")" : context.getResources()
                .getString(resId);
        return errorCodeDescription;
    }
}

/*
 * Maps the client OS to the integer code sent to the platform, iOS 1 and Android 2, and getAppType
 * turns a code back into the constant.
 */
package com.velravik.sdk.platform.constant.base;

/**
 * 客户端(APP)的系统类型
 */
public enum AppType {
    IOS(1),
    ANDROID(2);

    private int num;

    AppType(int num) {
        this.num = num;
    }

    /**
     * Returns null for a code other than 1 or 2.
     */
    public static AppType getAppType(int num) {
        if (IOS.num == num) {
            return IOS;
        } else if (ANDROID.num == num) {
            return ANDROID;
        }
        return null;
    }

    public int getNum() {
        return num;
    }
}

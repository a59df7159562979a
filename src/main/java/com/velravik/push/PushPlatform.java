/*
 * Numbers each push channel so it can be exchanged with the server as an int; getPlatform(int)
 * maps a number back by scanning values() in order.
 */
package com.velravik.push;

/**
 * The push channels an app can receive through; value() is the number the platform server uses.
 */
public enum PushPlatform {
    Velravik(1),
    XiaoMi(2),
    Huawei(3),
    FCM(4);

    private final int mValue;

    PushPlatform(int value) {
        this.mValue = value;
    }

    public int value() {
        return mValue;
    }

    /**
     * @return the platform with this number, or null for an unknown number
     */
    public static PushPlatform getPlatform(int value) {
        for (PushPlatform platform : values()) {
            if (platform.mValue == value) {
                return platform;
            }
        }
        // Callers must handle null, e.g. getPlatform(0) or getPlatform(5).
        return null;
    }
}

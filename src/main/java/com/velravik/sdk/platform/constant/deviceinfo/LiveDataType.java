/*
 * Maps the stream protocol to its integer code, RTMP 1 and HLS 2; getValue gives the code and
 * getLiveType reads a code back.
 */
package com.velravik.sdk.platform.constant.deviceinfo;

/**
 * 直播(观看地址)的数据类型
 */
public enum LiveDataType {
    RTMP(1),
    HLS(2);

    private int value;

    LiveDataType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for a value other than 1 or 2.
     */
    public static LiveDataType getLiveType(int value) {
        if (RTMP.value == value) {
            return RTMP;
        } else if (HLS.value == value) {
            return HLS;
        }
        return null;
    }
}

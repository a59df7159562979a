/*
 * Detailed network kinds, each with a fixed int code from 0 to 5, that can be converted from a
 * code and into a short display string.
 */
package com.velravik.sdk.netstate.constant;

public enum NetDetailType {
    NONE(0), WIFI(1), MOBILE_2G(2), MOBILE_3G(3), MOBILE_4G(4), OTHER(5);

    private int type;

    private NetDetailType(int type) {
        this.type = type;
    }

    /**
     * 获取网络的详细种类，未匹配的值返回NONE
     */
    public static NetDetailType getNetDetailType(int type) {
        // For example, 3 gives MOBILE_3G, while 0, a negative number or any code above 5 gives
        // NONE.
        return type == WIFI.getType() ? WIFI
                : type == MOBILE_2G.getType() ? MOBILE_2G
                : type == MOBILE_3G.getType() ? MOBILE_3G
                : type == MOBILE_4G.getType() ? MOBILE_4G
                : type == OTHER.getType() ? OTHER : NONE;
    }

    /**
     * NONE and a null argument both give the literal string "null".
     */
    public static String getString(NetDetailType netType) {
        return netType == WIFI ? "wifi"
                : netType == MOBILE_2G ? "2G"
                : netType == MOBILE_3G ? "3G"
                : netType == MOBILE_4G ? "4G"
                : netType == OTHER ? "other" : "null";
    }

    public int getType() {
        return type;
    }
}

/*
 * Coarse network kinds with int codes 0 to 3. An unmatched code maps to NONE, and NONE or null
 * maps to the string "null".
 */
package com.velravik.sdk.netstate.constant;

public enum NetType {
    NONE(0), WIFI(1), MOBILE(2), OTHER(3);

    private int type;

    private NetType(int type) {
        this.type = type;
    }

    public static NetType getNetType(int type) {
        return type == WIFI.type ? WIFI
                : type == MOBILE.type ? MOBILE
                : type == OTHER.type ? OTHER : NONE;
    }

    public static String getString(NetType netType) {
        return netType == WIFI ? "wifi"
                : netType == MOBILE ? "mobile"
                : netType == OTHER ? "other" : "null";
    }
}

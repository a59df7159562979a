/*
 * Lists Wi-Fi security modes with integer codes 0 to 6. A mode can be converted from its code or
 * from a text description of a network's security.
 */
package com.velravik.sdk.device.constant;

/**
 * Wi-Fi加密方式
 */
public enum  WifiEncodeType {
    INVALID(0),
    NONE(1),
    WEP(2),
    WPA_TKIP(3),
    WPA_AES(4),
    WPA2_TKIP(5),
    WPA2_AES(6);
    private  int num;

    private WifiEncodeType(int num) {
        this.num = num;
    }

    public int intVal(){
        return num;
    }

    /**
     * A code outside 2..6, including INVALID's own 0, maps to NONE, so this lookup never returns
     * INVALID.
     */
    public static WifiEncodeType getWifiEncodeType(int num) {
        if (num == WPA2_AES.num) {
            return WPA2_AES;
        } else if (num == WPA2_TKIP.num) {
            return WPA2_TKIP;
        } else if (num == WPA_AES.num) {
            return WPA_AES;
        } else if (num == WPA_TKIP.num) {
            return WPA_TKIP;
        } else if (num == WEP.num) {
            return WEP;
        } else {
            return NONE;
        }
    }

    public static WifiEncodeType getWifiEncodeType(String encodeName) {
        // A null description defaults to WPA2_AES.
        if (encodeName == null) {
            return WPA2_AES;
        }
        encodeName = encodeName.toUpperCase();
        // Matching is a case-insensitive substring test. The WPA2 tests run first because any
        // "WPA2-" text also contains "WPA". A mixed TKIP+CCMP cipher counts as AES. For example,
        // "[WPA2-PSK-TKIP]" gives WPA2_TKIP and "[wpa-psk-tkip+ccmp]" gives WPA_AES.
        if (encodeName.contains("WPA2-PSK-CCMP") || encodeName.contains("WPA2-PSK-TKIP+CCMP") || encodeName.contains("WPA2-PSK-CCMP+TKIP")) {
            return WPA2_AES;
        } else if (encodeName.contains("WPA2-PSK-TKIP")) {
            return WPA2_TKIP;
        } else if (encodeName.contains("WPA2")) {
            return WPA2_AES;
        } else if (encodeName.contains("WPA-PSK-CCMP") || encodeName.contains("WPA-PSK-TKIP+CCMP") || encodeName.contains("WPA-PSK-CCMP+TKIP")) {
            return WPA_AES;
        } else if (encodeName.contains("WPA-PSK-TKIP")) {
            return WPA_TKIP;
        } else if (encodeName.contains("WPA")) {
            return WPA_AES;
        } else if (encodeName.contains("WEP")) {
            return WEP;
        } else {
            return NONE;
        }
    }

}

/*
 * Ties each firmware target to a fixed int code read through intVal: ROM is 1 and WIFI is 2.
 */
package com.velravik.sdk.device.constant;

/**
 * Which firmware a native upgrade writes: the main ROM or the Wi-Fi module's.
 */
public enum UpgradeType {
    ROM(0x01),
    WIFI(0x02);

    private final int num;

    UpgradeType(int num) {
        this.num = num;
    }

    public int intVal() {
        return num;
    }
}

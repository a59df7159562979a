/*
 * Maps a stored int to the night mode switch: 0 gives CLOSE, 1 gives OPEN, and any other value,
 * such as 2, also gives CLOSE.
 */
package com.velravik.sdk.iotdevice.func.base.constants;

public enum  NightModeSwitch {
    CLOSE(0),OPEN(1);

    public static NightModeSwitch getNightModeSwitch(int value) {
        return CLOSE.value == value ? CLOSE : (OPEN.value == value ? OPEN : CLOSE);
    }

    public int getValue() {
        return value;
    }

    private int value;

    private NightModeSwitch(int value) {
        this.value = value;
    }
}

/*
 * Maps a numeric IOT command status to SUCCESS (0) or FAIL (1).
 */
package com.velravik.sdk.iotdevice.func.base;

/**
 * 通用的IOT指令状态
 *
 */
public enum IotCmdState {
    SUCCESS(0),
    FAIL(1);

    private int value;

    IotCmdState(int value) {
        this.value = value;
    }

    public static IotCmdState getIotCmdState(int value) {

        if (value == SUCCESS.value) {
            return SUCCESS;
        } else if (value == FAIL.value) {
            return FAIL;
        }

        // Any other value, e.g. 2, gives null rather than an exception.
        return null;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Maps the suspend level to its integer: 0 wakes the device, 1 suspends it.
 */
package com.velravik.sdk.platform.constant.device;

/**
 * 设备挂起级别: 唤醒或挂起
 */
public enum SuspendLevel {
    WAKE_UP(0),
    SUSPEND(1);

    private int value;

    SuspendLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

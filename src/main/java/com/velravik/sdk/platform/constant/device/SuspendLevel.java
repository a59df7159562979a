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

    /**
     * Returns null for a value other than 0 or 1.
     */
    public static SuspendLevel getSuspendLevel(int value) {
        if (WAKE_UP.value == value) {
            return WAKE_UP;
        } else if (SUSPEND.value == value) {
            return SUSPEND;
        }
        return null;
    }
}

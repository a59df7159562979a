/*
 * Maps motion tracking off and on to 0 and 1.
 */
package com.velravik.sdk.device.constant;

/**
 * 目标跟踪状态
 */
public enum MotionTrackStatus {

    /**
     * 关闭目标跟踪
     */
    CLOSE(0x00),
    /**
     * 打开目标跟踪
     */
    OPEN(0x01);

    private int status;

    MotionTrackStatus(int status) {
        this.status = status;
    }

    /**
     * Any other number, such as 5, is treated as CLOSE, so this never returns null.
     */
    public static MotionTrackStatus getMotionTrackStatus(int status) {
        if (status == CLOSE.status) {
            return CLOSE;
        } else if (status == OPEN.status) {
            return OPEN;
        }
        return CLOSE;
    }

    public int getValue() {
        return status;
    }
}

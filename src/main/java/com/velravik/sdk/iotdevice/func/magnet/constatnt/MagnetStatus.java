/*
 * Maps the door magnet's integer state to an enum: 0 for closed and 1 for open.
 */
package com.velravik.sdk.iotdevice.func.magnet.constatnt;

/**
 * 磁铁门开关状态
 */
public enum MagnetStatus {
    CLOSE(0),
    OPEN(1);
    private int status;

    MagnetStatus(int status) {
        this.status = status;
    }

    /**
     * Any value other than 0 or 1, for example 7, falls back to CLOSE instead of failing.
     */
    public static MagnetStatus getRingStatus(int status) {
        if (CLOSE.status == status) {
            return CLOSE;
        } else if (OPEN.status == status) {
            return OPEN;
        } else {
            return CLOSE;
        }
    }

    public int getStatusValue() {
        return status;
    }
}

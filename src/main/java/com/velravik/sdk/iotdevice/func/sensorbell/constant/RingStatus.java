/*
 * Maps the door bell's ring switch between its integer value and an enum: 0 for off and 1 for on.
 */
package com.velravik.sdk.iotdevice.func.sensorbell.constant;

/**
 * 门铃铃声的开关状态
 */
public enum RingStatus {

    CLOSE(0),
    OPEN(1);
    private int status;

    RingStatus(int status) {
        this.status = status;
    }

    /**
     * Unknown values, such as 2, are read as CLOSE instead of raising an error.
     */
    public static RingStatus getRingStatus(int status) {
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

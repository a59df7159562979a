/*
 * Maps a stored int to a season: 0, 1 and 2 give NONE, SUMMER and WINTER, and any other value,
 * such as -1, falls back to NONE.
 */
package com.velravik.sdk.iotdevice.func.base.constants;

public enum TimeSeason {
    NONE(0), SUMMER(1), WINTER(2);

    public static TimeSeason getTimeSeason(int value) {
        return NONE.value == value ? NONE : (SUMMER.value == value ? SUMMER : (WINTER.value == value ? WINTER : NONE));
    }

    private int value;

    private TimeSeason(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Maps run mode codes 1 to 5 to modes and back. The codes start at 1, so ordinal() never equals
 * the code.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

public enum  Mode {
    REFRIGETATION(1),
    HEATING(2),
    DEHUMIDIFIERS(3),
    BLAST(4),
    AUTO(5);

    private int value;

    Mode(int mode) {
        value = mode;
    }

    /**
     * Returns null for 0, for negative codes, or for anything above 5.
     */
    public static Mode getMode(int m) {
        return m == REFRIGETATION.getValue() ? REFRIGETATION : m == HEATING.getValue() ? HEATING : m == DEHUMIDIFIERS.getValue() ? DEHUMIDIFIERS : m == BLAST.getValue() ? BLAST : m == AUTO.getValue()? AUTO : null;
    }

    public int getValue() {
        return value;
    }

}

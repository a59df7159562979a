/*
 * Maps power codes 1 and 0 to ON and OFF, and intValue gives the code back.
 */
package com.velravik.sdk.platform.constant.device;

public enum PowerStatus {

    ON(1), OFF(0), UNKNOWN(-1);

    private final int value;

    PowerStatus(int value) {
        this.value = value;
    }

    public static PowerStatus getPowerStatus(int value) {
        if (value == ON.value) {
            return ON;
        } else if (value == OFF.value) {
            return OFF;
        } else {
            // Any code other than 1 or 0, not just -1, becomes UNKNOWN.
            return UNKNOWN;
        }
    }

    public int intValue() {
        return value;
    }

}

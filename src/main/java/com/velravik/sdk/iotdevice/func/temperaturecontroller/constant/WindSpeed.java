/*
 * Maps wind speed codes 1 to 5 to constants and back. The codes fall as speed falls, with 1 for
 * HIGH and 3 for LOW.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * 类描述:风速
 */

public enum WindSpeed {

    HIGH(1), MIDDLE(2), LOW(3), AUTO(4), OPEN(5);

    private int value;

    WindSpeed(int v) {
        value = v;
    }

    /**
     * Unknown codes give null.
     */
    public static WindSpeed getWindSpeed(int v) {
        return v == HIGH.getValue() ? HIGH : v == MIDDLE.getValue() ? MIDDLE : v == LOW.getValue() ? LOW : v == AUTO.getValue() ? AUTO : v == OPEN.getValue() ? OPEN : null;
    }

    public int getValue() {
        return value;
    }


}

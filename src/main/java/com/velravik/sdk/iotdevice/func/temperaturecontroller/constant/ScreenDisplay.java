/*
 * Maps 1 to DISPLAY and 0 to HIDE and back. They are declared in reverse order of their codes, so
 * ordinal() differs from getValue().
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

public enum ScreenDisplay {

    DISPLAY(1),
    HIDE(0);

    private int value;

    ScreenDisplay(int v) {
        value = v;
    }

    /**
     * Codes other than 0 or 1 return null.
     */
    public static ScreenDisplay getScreenDisplay(int v) {
        return v == DISPLAY.getValue() ? DISPLAY : v == HIDE.getValue() ? HIDE : null;
    }

    public int getValue() {
        return value;
    }

}

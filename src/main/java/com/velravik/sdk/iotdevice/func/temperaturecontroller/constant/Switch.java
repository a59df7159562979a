/*
 * Maps 0 to CLOSE and 1 to OPEN and back.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

public enum Switch {

    CLOSE(0),
    OPEN(1);

    private int state;

    Switch(int value) {
        state = value;
    }

    /**
     * Returns null for codes other than 0 or 1.
     */
    public static Switch getSwitch(int state) {
        return state == CLOSE.getState() ? CLOSE : state == OPEN.getState() ? OPEN : null;
    }

    public int getState() {
        return state;
    }


}

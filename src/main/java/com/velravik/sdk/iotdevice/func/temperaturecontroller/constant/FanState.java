/*
 * Converts fan state codes to constants and back, where 0 means the fan is not running and 1 to 3
 * rise with speed.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * 风扇状态
 */

public enum  FanState {

    NO_WORK(0),
    LOW_SPEED(1),
    MIDDLE_SPEED(2),
    HIGH_SPEED(3);

    private int state;

    FanState(int value) {
        state = value;
    }

    /**
     * Unknown codes such as 4 or -1 return null, so callers must check before use.
     */
    public static FanState getFanState(int state) {
        return state == NO_WORK.getState() ? NO_WORK : state == LOW_SPEED.getState() ? LOW_SPEED : state == MIDDLE_SPEED.getState() ? MIDDLE_SPEED : state == HIGH_SPEED.getState() ? HIGH_SPEED : null;
    }

    public int getState() {
        return state;
    }

}

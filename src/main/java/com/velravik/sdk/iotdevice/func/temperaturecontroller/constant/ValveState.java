/*
 * Maps valve codes 0 to 3 to NONE, ONLY_REFRIGERATION, ONLY_HEATING or BOTH, and back.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * 阀门状态
 */

public enum ValveState {
    NONE(0),
    ONLY_REFRIGERATION(1),
    ONLY_HEATING(2),
    BOTH(3);

    private int state;

    ValveState(int value) {
        state = value;
    }

    /**
     * Codes outside 0 to 3 return null, so callers must check the result.
     */
    public static ValveState getValveState(int state) {
        return state == NONE.getState() ? NONE : state == ONLY_REFRIGERATION.getState() ? ONLY_REFRIGERATION : state == ONLY_HEATING.getState() ? ONLY_HEATING : state == BOTH.getState() ? BOTH : null;
    }

    public int getState() {
        return state;
    }
}

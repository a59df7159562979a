/*
 * Decodes codes 0 to 2 into NOT_WORK, REFRIGERATION_STATE or HEATING_STATE, and conversion runs
 * only from code to constant.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * 当前实际运行的模式 并非用户设置的RUNMODE
 *
 */

public enum ModeWorkState {
    NOT_WORK(0),
    REFRIGERATION_STATE(1),
    HEATING_STATE(2);

    private int state;

    ModeWorkState(int value) {
        state = value;
    }

    /**
     * Reads the private field directly because the enum has no getter; other codes give null.
     */
    public static ModeWorkState getModeWorkState(int state) {
        return state == NOT_WORK.state ? NOT_WORK : state == REFRIGERATION_STATE.state ? REFRIGERATION_STATE : state == HEATING_STATE.state ? HEATING_STATE : null;
    }
}

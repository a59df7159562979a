/*
 * Maps temperature mode codes 1 to 5 to constants and back. Each code is one above the constant's
 * ordinal(), so the explicit code must be used.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * @类描述：设备的温度模式设置
 */

public enum TemperatureMode {

    COMFORTABLE(1), ENERGY_SAVING(2), UNAVAILABLE(3), OUTDOOR(4), CUSTOM(5);

    private int mode;

    TemperatureMode(int value) {
        mode = value;
    }

    /**
     * Codes outside 1 to 5, such as 0, give null.
     */
    public static TemperatureMode getTemperatureMode(int mode) {
        return mode == COMFORTABLE.getMode() ? COMFORTABLE : mode == ENERGY_SAVING.getMode() ? ENERGY_SAVING : mode == UNAVAILABLE.getMode() ? UNAVAILABLE : mode == OUTDOOR.getMode() ? OUTDOOR : mode == CUSTOM.getMode() ? CUSTOM : null;
    }

    public int getMode() {
        return mode;
    }

}

/*
 * Maps the integer codes 1, 2 and 3 to the three colour themes of a smart light, in both
 * directions.
 */
package com.velravik.sdk.iotdevice.func.smartlight;

public enum LightColorTheme {
    /**
     * 沙滩模式
     */
    ThemeBeach(1),
    /**
     * 海浪模式
     */
    ThemeWaves(2),
    /**
     * 照明模式
     */
    ThemeIllumination(3);

    private final int intVal;

    LightColorTheme(int v) {
        intVal = v;
    }

    /**
     * Compares value with each constant's code in turn. Any code other than 1, 2 or 3, such as 4,
     * returns null, so callers must handle a null theme.
     */
    public static LightColorTheme getTheme(int value) {
        LightColorTheme theme = null;
        if (value == ThemeBeach.intVal) {
            theme = ThemeBeach;
        } else if (value == ThemeWaves.intVal) {
            theme = ThemeWaves;
        } else if (value == ThemeIllumination.intVal) {
            theme = ThemeIllumination;
        }

        return theme;
    }

    public int getIntVal() {
        return intVal;
    }
}

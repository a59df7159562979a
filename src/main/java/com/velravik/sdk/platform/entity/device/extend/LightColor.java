/*
 * Keeps a light colour as three int components. They are filled either through the three-argument
 * constructor or through setters that take Long values and narrow them to int.
 */
package com.velravik.sdk.platform.entity.device.extend;

import java.io.Serializable;

/**
 * 智能灯的颜色(RGB, 每个分量0-255)
 */
public class LightColor implements Serializable {

    private int red;
    private int green;
    private int blue;

    public LightColor() {
    }

    public LightColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getRed() {
        return red;
    }

    /**
     * Calls intValue on the argument, so a null Long throws NullPointerException; the value is
     * stored without clamping, so 300 stays 300.
     */
    public void setRed(Long red) {
        this.red = red.intValue();
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(Long green) {
        this.green = green.intValue();
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(Long blue) {
        this.blue = blue.intValue();
    }

    @Override
    public String toString() {
        return "LightColor{red=" + red + ", green=" + green + ", blue=" + blue + "}";
    }
}

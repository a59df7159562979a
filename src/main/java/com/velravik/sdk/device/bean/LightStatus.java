/*
 * Holds a brightness value and red, green and blue channel values, each next to its own presence
 * flag. It only stores and returns what the setters give it, with no range checks.
 */
package com.velravik.sdk.device.bean;

/**
 * 泛光灯灯光状态
 */
public class LightStatus {

    int brightness;
    /**
     * Each flag and its value are set independently. A value set without its flag leaves the flag
     * false, and a flag set without a value reports 0.
     */
    boolean has_brightness;

    /**
     * The color channels are separate ints with no clamping, and nothing here limits their range.
     */
    int color_r;
    boolean has_color_r;

    int color_g;
    boolean has_color_g;

    int color_b;
    boolean has_color_b;

    public int getBrightness() {
        return brightness;
    }

    public int getColor_b() {
        return color_b;
    }

    public int getColor_g() {
        return color_g;
    }

    public int getColor_r() {
        return color_r;
    }

    public boolean isHas_brightness() {
        return has_brightness;
    }

    public boolean isHas_color_b() {
        return has_color_b;
    }

    public boolean isHas_color_g() {
        return has_color_g;
    }

    public boolean isHas_color_r() {
        return has_color_r;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setColor_b(int color_b) {
        this.color_b = color_b;
    }

    public void setColor_g(int color_g) {
        this.color_g = color_g;
    }

    public void setColor_r(int color_r) {
        this.color_r = color_r;
    }

    public void setHas_brightness(boolean has_brightness) {
        this.has_brightness = has_brightness;
    }

    public void setHas_color_b(boolean has_color_b) {
        this.has_color_b = has_color_b;
    }

    public void setHas_color_g(boolean has_color_g) {
        this.has_color_g = has_color_g;
    }

    public void setHas_color_r(boolean has_color_r) {
        this.has_color_r = has_color_r;
    }
}

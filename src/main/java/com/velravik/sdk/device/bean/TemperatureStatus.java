/*
 * Carries a temperature reading plus a flag saying whether one is present; temperature stays 0
 * when unset, so only the flag tells a missing reading from a reading of 0.
 */
package com.velravik.sdk.device.bean;

/**
 * 温度状态
 *
 * @hide
 */
public class TemperatureStatus {

    /**
     * 是否有温度值
     */
    boolean has_temperature;
    /**
     * 温度值
     */
    int temperature;


    public int getTemperature() {
        return temperature;
    }

    public boolean isHas_temperature() {
        return has_temperature;
    }

    public void setHas_temperature(boolean has_temperature) {
        this.has_temperature = has_temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}

/*
 * Collects a smart light's cached power status, brightness, colour, colour theme and time tasks.
 * Every field is an object reference that starts as null, so callers must treat null as not yet
 * known. Each setter stores its argument as given.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.sdk.platform.constant.device.PowerStatus;

import java.util.List;

/**
 * 智能灯的扩展数据
 */
public class LightExtendData extends DeviceExtendData {

    private PowerStatus powerStatus;
    /**
     * Brightness is a boxed Long with no range check here, so any value, including null, passes
     * through unchanged.
     */
    private Long brightness;
    private LightColor color;
    private LightColorTheme theme;
    /**
     * Stored by reference, so edits made to the list after setTimeTasks show through getTimeTasks.
     */
    private List<SmartLightTimeTask> timeTasks;

    public PowerStatus getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(PowerStatus powerStatus) {
        this.powerStatus = powerStatus;
    }

    public Long getBrightness() {
        return brightness;
    }

    public void setBrightness(Long brightness) {
        this.brightness = brightness;
    }

    public LightColor getColor() {
        return color;
    }

    public void setColor(LightColor color) {
        this.color = color;
    }

    public LightColorTheme getTheme() {
        return theme;
    }

    public void setTheme(LightColorTheme theme) {
        this.theme = theme;
    }

    public List<SmartLightTimeTask> getTimeTasks() {
        return timeTasks;
    }

    public void setTimeTasks(List<SmartLightTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }
}

/*
 * Holds battery readings, each paired with a has_ flag that tells whether the reading was
 * reported. Values default to 0 and flags to false.
 */
package com.velravik.sdk.device.bean;

public class BatteryStatus {
    /**
     * Kept apart from capacity; each has its own flag.
     */
    int battery_capacity;
    int battery_flag;
    int capacity;
    /**
     * Nothing links the flags to their values. Setting a value leaves its flag unchanged, so
     * readers should check the flag before trusting a 0.
     */
    boolean has_battery_capacity;
    boolean has_battery_flag;
    boolean has_capacity;
    boolean has_on_time;
    int on_time;

    public int getBattery_capacity() {
        return this.battery_capacity;
    }

    public int getBattery_flag() {
        return this.battery_flag;
    }

    public int getCapacity() {
        return this.capacity;
    }

    public int getOn_time() {
        return this.on_time;
    }

    public boolean isHas_battery_capacity() {
        return this.has_battery_capacity;
    }

    public boolean isHas_battery_flag() {
        return this.has_battery_flag;
    }

    public boolean isHas_capacity() {
        return this.has_capacity;
    }

    public boolean isHas_on_time() {
        return this.has_on_time;
    }

    public void setBattery_capacity(int battery_capacity) {
        this.battery_capacity = battery_capacity;
    }

    public void setBattery_flag(int battery_flag) {
        this.battery_flag = battery_flag;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setHas_battery_capacity(boolean has_battery_capacity) {
        this.has_battery_capacity = has_battery_capacity;
    }

    public void setHas_battery_flag(boolean has_battery_flag) {
        this.has_battery_flag = has_battery_flag;
    }

    public void setHas_capacity(boolean has_capacity) {
        this.has_capacity = has_capacity;
    }

    public void setHas_on_time(boolean has_on_time) {
        this.has_on_time = has_on_time;
    }

    public void setOn_time(int on_time) {
        this.on_time = on_time;
    }
}

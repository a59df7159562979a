/*
 * Holds one lighting plan as plain mutable fields, each with its own getter and setter. Nothing is
 * checked or derived here, so keeping the fields consistent is up to whoever fills them.
 */
package com.velravik.sdk.device.bean;

/**
 * 灯光计划
 */

public class FloodLightPlan {

    int mode;
    /**
     * Brightness has a separate presence flag. setBrightness does not touch it, so it stays false
     * until setHasBrightness(true) is called.
     */
    boolean hasBrightness;
    int brightness;
    int plan_no;
    String start_time;
    String end_time;
    int[] weeks;

    public int getBrightness() {
        return brightness;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getMode() {
        return mode;
    }

    public int getPlan_no() {
        return plan_no;
    }

    public String getStart_time() {
        return start_time;
    }

    public int[] getWeeks() {
        return weeks;
    }

    public boolean isHasBrightness() {
        return hasBrightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setHasBrightness(boolean hasBrightness) {
        this.hasBrightness = hasBrightness;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPlan_no(int plan_no) {
        this.plan_no = plan_no;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show through getWeeks.
     */
    public void setWeeks(int[] weeks) {
        this.weeks = weeks;
    }
}

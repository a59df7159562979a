/*
 * A plain bean for one switch, with a number and a state behind plain getters and setters. The
 * setters apply no range check, so values other than 0 or 1 are stored as given.
 */
package com.velravik.sdk.device.bean;

/**
 * 开关状态: one switch of a sensor.
 *
 * @hide
 */
public class SwitchSetStatus {

    /**
     * 开关编号
     */
    int switch_no;
    /**
     * 开关状态, 0 off and 1 on
     */
    int status;

    public int getStatus() {
        return status;
    }

    public int getSwitch_no() {
        return switch_no;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSwitch_no(int switch_no) {
        this.switch_no = switch_no;
    }
}

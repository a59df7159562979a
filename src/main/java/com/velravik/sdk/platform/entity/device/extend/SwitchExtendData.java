/*
 * Holds a smart switch's cached overall power status, per-item power statuses and time tasks.
 * These are the same fields as the socket data, without the jack and usb counts and prefixes.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.platform.constant.device.PowerStatus;

import java.util.List;

/**
 * 智能开关的扩展数据
 */
public class SwitchExtendData extends DeviceExtendData {

    private PowerStatus chiefPowerStatus;
    private List<PowerStatus> itemsPowerStatuses;
    /**
     * Uses the socket time-task type, so switch and socket tasks share one task class; changing
     * SmartSocketTimeTask affects both.
     */
    private List<SmartSocketTimeTask> timeTasks;

    public PowerStatus getChiefPowerStatus() {
        return chiefPowerStatus;
    }

    public void setChiefPowerStatus(PowerStatus chiefPowerStatus) {
        this.chiefPowerStatus = chiefPowerStatus;
    }

    public List<PowerStatus> getItemsPowerStatuses() {
        return itemsPowerStatuses;
    }

    public void setItemsPowerStatuses(List<PowerStatus> itemsPowerStatuses) {
        this.itemsPowerStatuses = itemsPowerStatuses;
    }

    public List<SmartSocketTimeTask> getTimeTasks() {
        return timeTasks;
    }

    public void setTimeTasks(List<SmartSocketTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }
}

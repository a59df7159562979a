/*
 * Holds a smart socket's cached state: one overall power status, a list of per-item power
 * statuses, jack and usb counts with their prefix strings, and its time tasks. Each setter stores
 * its value on its own, so nothing keeps the items list consistent with jackCount or usbCount.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.platform.constant.device.PowerStatus;

import java.util.List;

/**
 * 智能插座的扩展数据
 */
public class SocketExtendData extends DeviceExtendData {

    /**
     * Kept apart from itemsPowerStatuses; setting one does not change the other, so callers update
     * both when the overall state changes.
     */
    private PowerStatus chiefPowerStatus;
    private List<PowerStatus> itemsPowerStatuses;
    private int jackCount;
    private int usbCount;
    private String jackPrefix;
    private String usbPrefix;
    /**
     * Stored by reference; the same list object comes back from getTimeTasks, and it is null until
     * set.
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

    public int getJackCount() {
        return jackCount;
    }

    public void setJackCount(int jackCount) {
        this.jackCount = jackCount;
    }

    public int getUsbCount() {
        return usbCount;
    }

    public void setUsbCount(int usbCount) {
        this.usbCount = usbCount;
    }

    public String getJackPrefix() {
        return jackPrefix;
    }

    public void setJackPrefix(String jackPrefix) {
        this.jackPrefix = jackPrefix;
    }

    public String getUsbPrefix() {
        return usbPrefix;
    }

    public void setUsbPrefix(String usbPrefix) {
        this.usbPrefix = usbPrefix;
    }

    public List<SmartSocketTimeTask> getTimeTasks() {
        return timeTasks;
    }

    public void setTimeTasks(List<SmartSocketTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }
}

/*
 * Holds one device's battery reading for the view: its id, charge percentage, work and standby
 * power, and a color value.
 */
package com.velravik.video.device.lowpower.bean;

public class BatteryStatus {


    String deviceId;
    /**
     * -1 means no percentage has been set yet; the presenter sets values clamped to 0..100.
     */
    int quality = -1;
    int workPower;
    int standbyPower;
    int color;

    public int getColor() {
        return color;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getQuality() {
        return quality;
    }

    public int getStandbyPower() {
        return standbyPower;
    }

    public int getWorkPower() {
        return workPower;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setStandbyPower(int standbyPower) {
        this.standbyPower = standbyPower;
    }

    public void setWorkPower(int workPower) {
        this.workPower = workPower;
    }


}

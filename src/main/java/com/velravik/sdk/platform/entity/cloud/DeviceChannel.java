/*
 * Names one channel of a device by its id and channel number; both stay changeable through public
 * setters.
 */
package com.velravik.sdk.platform.entity.cloud;

import java.io.Serializable;

public class DeviceChannel implements Serializable {
    protected String deviceId;
    protected int channel;

    /**
     * Defaults the channel to 1, so new DeviceChannel("x") has the same fields as new
     * DeviceChannel("x", 1).
     */
    public DeviceChannel(String deviceId) {
        this(deviceId, 1);
    }

    public DeviceChannel(String deviceId, int channel) {
        this.deviceId = deviceId;
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}

/*
 * Ties a cloud storage state to one device channel. The device id and channel are set by the
 * constructors and can change later only through protected setters, which reach subclasses and
 * this package. The state stays public through setCloudState.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.CloudState;

import java.io.Serializable;

/**
 * 云存储状态信息，包括 设备Id，设备通道Id，设备云存储状态
 */
public class CloudStateInfo implements Serializable {
    protected int channel;
    protected CloudState state;
    protected String deviceId;

    /**
     * Leaves the state null until setCloudState is called.
     */
    public CloudStateInfo(String deviceId, int channel) {
        this.deviceId = deviceId;
        this.channel = channel;
    }

    public CloudStateInfo(String deviceId, int channel, CloudState state) {
        this.deviceId = deviceId;
        this.channel = channel;
        this.state = state;
    }

    public int getChannel() {
        return channel;
    }

    public CloudState getCloudState() {
        return state;
    }

    public String getDeviceId() {
        return deviceId;
    }

    protected void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCloudState(CloudState cloudState) {
        this.state = cloudState;
    }

    protected void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}

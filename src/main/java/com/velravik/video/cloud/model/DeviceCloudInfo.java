/*
 * Mutable holder that pairs a device with its cloud-record service record and the CloudDetailState
 * derived from it. It also records whether the service record is in use. Nothing here derives the
 * state or the flag; callers set every field.
 */
package com.velravik.video.cloud.model;

import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * A device together with its cloud-record service: the platform's service record and the state
 * worked out from it.
 */
public class DeviceCloudInfo {
    private Device device;
    /**
     * Kept separately from device, and no code here keeps the two in step.
     */
    private String deviceId;
    private CloudDetailState cloudState;
    private UserCloudInfo cloudInfo;
    /**
     * Stays false until setUsed is called.
     */
    private boolean used;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public CloudDetailState getCloudState() {
        return cloudState;
    }

    public void setCloudState(CloudDetailState cloudState) {
        this.cloudState = cloudState;
    }

    public UserCloudInfo getCloudInfo() {
        return cloudInfo;
    }

    public void setCloudInfo(UserCloudInfo cloudInfo) {
        this.cloudInfo = cloudInfo;
    }

    /**
     * Whether the service record is in use (its use type is USED).
     */
    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    @Override
    public String toString() {
        // Leaves out the device and the service record, so log lines show only the id, the state
        // and the flag.
        return "DeviceCloudInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", cloudState=" + cloudState +
                ", used=" + used +
                '}';
    }
}

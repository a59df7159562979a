/*
 * Holds a Device with its cloud record play list, plus an id and a timestamp that are set only
 * through setters.
 */
package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

public class CloudRecordDevice {
    Device device;
    List<CloudRecordPlayInfo> cloudRecordPlayInfos;
    long id;
    long timeStamp;

    public CloudRecordDevice(Device device, List<CloudRecordPlayInfo> cloudrecords) {
        this.device = device;
        // Keeps the list reference as passed; id and timeStamp stay 0 until their setters run.
        this.cloudRecordPlayInfos = cloudrecords;
    }

    public List<CloudRecordPlayInfo> getCloudRecordPlayInfos() {
        return this.cloudRecordPlayInfos;
    }

    public Device getDevice() {
        return this.device;
    }

    public long getId() {
        return this.id;
    }

    /**
     * Getter and setter use the name timestamp for the field timeStamp.
     */
    public long getTimestamp() {
        return this.timeStamp;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTimestamp(long time) {
        this.timeStamp = time;
    }
}

/*
 * Pairs a Device with its list of SdRecord entries. The list is kept by reference and has no
 * setter, so only the constructor can replace it.
 */
package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

public class SdRecordDevice {
    Device device;
    List<SdRecord> sdRecords;

    public SdRecordDevice(Device device, List<SdRecord> sdRecords) {
        this.device = device;
        this.sdRecords = sdRecords;
    }

    public Device getDevice() {
        return this.device;
    }

    public List<SdRecord> getSdRecords() {
        return this.sdRecords;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}

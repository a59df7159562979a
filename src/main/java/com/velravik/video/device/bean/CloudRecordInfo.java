/*
 * Describes one record segment by device, channel, start and length, together with its RecordType.
 */
package com.velravik.video.device.bean;

import com.velravik.sdk.platform.constant.cloud.RecordType;

/**
 * One record segment of a day's record list (cloud or SD card): start and length in milliseconds.
 */
public class CloudRecordInfo {
    private String deviceId;
    private int channel;
    private long startTime;
    private long timeLen;
    private RecordType recordType;

    /**
     * Leaves deviceId and recordType null and the numbers at zero. deviceId and channel have no
     * setters, so only the other constructor can set them.
     */
    public CloudRecordInfo() {
    }

    public CloudRecordInfo(String deviceId, int channel, long startTime, long timeLen, RecordType recordType) {
        this.deviceId = deviceId;
        this.channel = channel;
        this.startTime = startTime;
        this.timeLen = timeLen;
        this.recordType = recordType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * The segment ends at startTime plus timeLen: a start of 1000 and a length of 60000 end at
     * 61000.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(long timeLen) {
        this.timeLen = timeLen;
    }

    public RecordType getRecordType() {
        return recordType;
    }

    public void setRecordType(RecordType recordType) {
        this.recordType = recordType;
    }

    @Override
    public String toString() {
        return "CloudRecordInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", channel=" + channel +
                ", startTime=" + startTime +
                ", timeLen=" + timeLen +
                ", recordType=" + recordType +
                '}';
    }
}

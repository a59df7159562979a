/*
 * Holds one cloud recording: the device and channel it belongs to, its start time, its length and
 * its CloudRecordType. Every field is filled through a setter after construction. Until then a new
 * instance has a null device id and type, and zero numbers.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.CloudRecordType;

import java.io.Serializable;

public class CloudRecord implements Serializable {
    protected String deviceId;
    protected int channel;
    protected long startTime; // 录像文件开始时间
    protected long length; // 录像文件长度
    protected CloudRecordType type;

    public int getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getLength() {
        return length;
    }

    public long getStartTime() {
        return startTime;
    }

    public CloudRecordType getType() {
        return type;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(CloudRecordType type) {
        this.type = type;
    }

    /**
     * Joins every field into one line for logging; a null deviceId or type prints as the text
     * null.
     */
    @Override
    public String toString() {
        return "CloudRecord [deviceId=" + deviceId + ", channel=" + channel
                + ", startTime=" + startTime + ", length=" + length
                + ", type=" + type + "]";
    }
}

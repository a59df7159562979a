/*
 * Marks one stored time span for a device channel by its start and its length rather than by an
 * end time. The end is startTime + timeLen, so start 1000 with length 500 ends at 1500; both are
 * longs, so the sum does not overflow for real millisecond times.
 */
package com.velravik.sdk.platform.entity.cloud;


import java.io.Serializable;

/**
 * 用户设备的云存储时间段，时间以毫秒为单位
 */
public class UserDeviceRecord implements Serializable {
    private String deviceId;
    private int channel;
    private long startTime;
    private long timeLen;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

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
}

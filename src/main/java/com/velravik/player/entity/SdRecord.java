/*
 * Serializable record value holding an id, a channel number and a start time, with plain accessors
 * and a toString that quotes the id.
 */
package com.velravik.player.entity;

import java.io.Serializable;

public class SdRecord implements Serializable {
    String id;
    int channelNum;
    /**
     * This class fixes no unit for startTime. A new instance has a null id and zero numbers until
     * the setters run.
     */
    long startTime;

    public int getChannelNum() {
        return channelNum;
    }

    public String getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override public String toString() {
        return "SdRecord{"
                + "id='"
                + id
                + '\''
                + ", channelNum="
                + channelNum
                + ", startTime="
                + startTime
                + '}';
    }
}

/*
 * Holds motion detection settings: a flag, a region count, a region array, and two optional
 * values, length and time. Each optional value is guarded by its own presence flag.
 */
package com.velravik.sdk.device.bean;

/**
 * 移动侦测
 */

public class Modet {

    int flag;
    boolean hasLength;
    int length;// optional
    boolean hasTime;
    int time;// optional
    /**
     * regionCount and region are set separately and never compared, so a caller must keep the
     * count matching the array length.
     */
    int regionCount;
    int[] region;

    public int getFlag() {
        return flag;
    }

    public int getLength() {
        return length;
    }

    public int[] getRegion() {
        return region;
    }

    public int getRegionCount() {
        return regionCount;
    }

    public int getTime() {
        return time;
    }

    public boolean isHasLength() {
        return hasLength;
    }

    public boolean isHasTime() {
        return hasTime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setHasLength(boolean hasLength) {
        this.hasLength = hasLength;
    }

    public void setHasTime(boolean hasTime) {
        this.hasTime = hasTime;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Stores the passed array itself, not a copy.
     */
    public void setRegion(int[] region) {
        this.region = region;
    }

    public void setRegionCount(int regionCount) {
        this.regionCount = regionCount;
    }

    public void setTime(int time) {
        this.time = time;
    }
}

/*
 * Holds usage totals for one ServiceType in one ServiceState: a space total and the space used,
 * both longs, a count and the count used, both ints, plus a timeLen. Only the raw figures are
 * stored, and no difference is computed here. For example, spaceSize 1000 and usedSpaceSize 250
 * leave 750, which the caller has to work out. Nothing stops usedSpaceSize from exceeding
 * spaceSize, or usedNum from exceeding num.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.ServiceState;

import java.io.Serializable;

/**
 * 用户已消费的云服务统计
 */
public class StatisticalCloudInfo implements Serializable {
    private ServiceType serviceType;
    private ServiceState serviceState;
    private long spaceSize;
    private long usedSpaceSize;
    private int num;
    private int usedNum;
    private int timeLen;

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public ServiceState getServiceState() {
        return serviceState;
    }

    public void setServiceState(ServiceState serviceState) {
        this.serviceState = serviceState;
    }

    public long getSpaceSize() {
        return spaceSize;
    }

    public void setSpaceSize(long spaceSize) {
        this.spaceSize = spaceSize;
    }

    public long getUsedSpaceSize() {
        return usedSpaceSize;
    }

    public void setUsedSpaceSize(long usedSpaceSize) {
        this.usedSpaceSize = usedSpaceSize;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getUsedNum() {
        return usedNum;
    }

    public void setUsedNum(int usedNum) {
        this.usedNum = usedNum;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }
}

/*
 * Describes one service inside a free package as listed by FreeServiceInfo: an id and name, its
 * ServiceType and ServiceRecordType, and three quantities, spaceSize as a long and timeLen and num
 * as ints. The numeric fields read 0 when never set, so a real zero cannot be told apart from a
 * missing value. Instances are plain mutable beans with no validation.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;

import java.io.Serializable;

/**
 * 免费套餐中的一项服务
 */
public class FreeService implements Serializable {
    private String serviceId;
    private String serviceName;
    private ServiceType serviceType;
    private ServiceRecordType serviceRecordType;
    /**
     * spaceSize is the only long quantity here; timeLen and num are ints and cannot hold values
     * above Integer.MAX_VALUE.
     */
    private long spaceSize;
    private int timeLen;
    private int num;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public ServiceRecordType getServiceRecordType() {
        return serviceRecordType;
    }

    public void setServiceRecordType(ServiceRecordType serviceRecordType) {
        this.serviceRecordType = serviceRecordType;
    }

    public long getSpaceSize() {
        return spaceSize;
    }

    public void setSpaceSize(long spaceSize) {
        this.spaceSize = spaceSize;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}

/*
 * Holds one purchasable cloud service as a plain mutable bean: a service id, a ServiceType and a
 * ServiceRecordType, a display name and a description, each with a getter and a setter. Nothing is
 * validated or defaulted, so every field reads null until its setter is called. It implements
 * Serializable without declaring a serialVersionUID, so the JVM computes the stream ID from the
 * class structure, and adding or removing a member changes that ID.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;

import java.io.Serializable;

/**
 * 可购买的云服务
 */
public class DanaService implements Serializable {
    private String serviceId;
    private ServiceType serviceType;
    private ServiceRecordType serviceRecordType;
    private String serviceName;
    private String desc;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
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

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

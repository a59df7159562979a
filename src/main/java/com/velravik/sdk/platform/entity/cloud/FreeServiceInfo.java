/*
 * Groups a free package id and its expireTime, held as a long, with the list of FreeService
 * entries the package contains.
 */
package com.velravik.sdk.platform.entity.cloud;

import java.util.List;

import java.io.Serializable;

/**
 * 免费服务套餐
 */
public class FreeServiceInfo implements Serializable {
    private String packageId;
    private long expireTime;
    /**
     * The list is stored and returned by reference, so a caller that changes it changes this
     * object; it reads null when never set.
     */
    private List<FreeService> freeServices;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public List<FreeService> getFreeServices() {
        return freeServices;
    }

    public void setFreeServices(List<FreeService> freeServices) {
        this.freeServices = freeServices;
    }
}

/*
 * Records one cloud service held for a device channel. It links the service to a cloud record, an
 * order and a service, and keeps the service's type, record type, use type, name and description.
 * It also holds the space and time quotas, the device, channel and Country, the creation and
 * expiry times, the storage location (sitePath, SaveSite, cloudUrl, cloudBucket), and the photo
 * and cycle fields. It is a flat mutable bean: every field is set on its own and nothing keeps the
 * fields consistent, so, for example, expireTime is never checked against createTime. It is
 * Serializable without a declared serialVersionUID, so any change to its members changes the
 * computed stream ID.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.UseType;
import com.velravik.sdk.platform.constant.cloud.Country;
import com.velravik.sdk.platform.constant.cloud.SaveSite;

import java.io.Serializable;

/**
 * 用户设备的云服务信息，createTime 与 expireTime 以毫秒为单位
 */
public class UserCloudInfo implements Serializable {
    /**
     * id, cloudId, orderId and serviceId are four separate string identifiers; none is derived
     * from another, so each has to be set from its own source.
     */
    private String id;
    private String cloudId;
    private String orderId;
    private String serviceId;
    private ServiceType serviceType;
    private ServiceRecordType serviceRecordType;
    private UseType useType;
    private String serviceName;
    private String desc;
    /**
     * spaceSize and usedSpaceSize are longs with no relation enforced between them; what remains
     * is spaceSize minus usedSpaceSize, for example 2048 and 512 leave 1536.
     */
    private long spaceSize;
    private long usedSpaceSize;
    /**
     * This timeLen is an int, while UserDeviceRecord holds its timeLen as a long, so copying
     * between them needs a widening or narrowing step.
     */
    private int timeLen;
    private String deviceId;
    /**
     * channel is a plain int with no range check and reads 0 when never set.
     */
    private int channel;
    private Country country;
    private long createTime;
    private long expireTime;
    private String sitePath;
    private SaveSite saveSite;
    private String cloudUrl;
    private String cloudBucket;
    /**
     * photoParam and photoUrl are independent strings; nothing here builds the URL from the
     * parameter or keeps the two in step.
     */
    private String photoParam;
    private String photoUrl;
    /**
     * cycleId is a string, while cycleState, payMethod and cycleDays are raw ints with no enum
     * behind them; all three read 0 when never set, so an unset value looks the same as a stored
     * zero.
     */
    private String cycleId;
    private int cycleState;
    private int payMethod;
    private int cycleDays;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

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

    public UseType getUseType() {
        return useType;
    }

    public void setUseType(UseType useType) {
        this.useType = useType;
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

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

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

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getSitePath() {
        return sitePath;
    }

    public void setSitePath(String sitePath) {
        this.sitePath = sitePath;
    }

    public SaveSite getSaveSite() {
        return saveSite;
    }

    public void setSaveSite(SaveSite saveSite) {
        this.saveSite = saveSite;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public String getCloudBucket() {
        return cloudBucket;
    }

    public void setCloudBucket(String cloudBucket) {
        this.cloudBucket = cloudBucket;
    }

    public String getPhotoParam() {
        return photoParam;
    }

    public void setPhotoParam(String photoParam) {
        this.photoParam = photoParam;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCycleId() {
        return cycleId;
    }

    public void setCycleId(String cycleId) {
        this.cycleId = cycleId;
    }

    public int getCycleState() {
        return cycleState;
    }

    public void setCycleState(int cycleState) {
        this.cycleState = cycleState;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public int getCycleDays() {
        return cycleDays;
    }

    public void setCycleDays(int cycleDays) {
        this.cycleDays = cycleDays;
    }
}

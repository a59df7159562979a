/*
 * Describes one cloud purchase: the order and service it belongs to, the service's type, record
 * type and name, the bought quantities (spaceSize, timeLen, num), the Country and Currency it was
 * priced in, when it was created, its PayState and the total fee. All fields are independent
 * mutable values with no validation, and the numeric ones read 0 when unset.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.Country;
import com.velravik.sdk.platform.constant.cloud.Currency;
import com.velravik.sdk.platform.constant.cloud.PayState;

import java.io.Serializable;

/**
 * 用户云消费记录，createTime 以毫秒为单位
 */
public class UserOrderCloudInfo implements Serializable {
    private String orderId;
    private String serviceId;
    private ServiceType serviceType;
    private ServiceRecordType serviceRecordType;
    private String serviceName;
    private long spaceSize;
    private int timeLen;
    private int num;
    private Country country;
    private Currency currency;
    private long createTime;
    private PayState payState;
    /**
     * totalFee is kept as text with no unit of its own; a value such as "9.90" only has meaning
     * together with the currency field.
     */
    private String totalFee;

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

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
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

    /**
     * The setter for timeLen is named setTiemLen, so callers have to use that exact name.
     * JavaBeans introspection pairs this setter with a property called tiemLen, separate from the
     * read-only timeLen property that getTimeLen exposes, so tools that map by property name will
     * not write timeLen through it.
     */
    public void setTiemLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public PayState getPayState() {
        return payState;
    }

    public void setPayState(PayState payState) {
        this.payState = payState;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}

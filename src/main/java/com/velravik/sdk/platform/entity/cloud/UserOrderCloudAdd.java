/*
 * Carries the order data a renewal order is filled with: ids for the order, partner and seller, a
 * subject and details, the total fee, a notify URL, an over time, a show URL and an external
 * token. Every field, including totalFee and overTime, is a String kept exactly as received, so no
 * number or date parsing happens here and the original formatting is preserved when the values are
 * passed on.
 */
package com.velravik.sdk.platform.entity.cloud;


import java.io.Serializable;

/**
 * 用户续费下单后台填充的订单信息
 */
public class UserOrderCloudAdd implements Serializable {
    private String orderId;
    private String partnerId;
    private String sellerId;
    private String subject;
    private String details;
    /**
     * totalFee is text, not a number, so its decimal form stays exactly as given; for arithmetic,
     * a value such as "12.50" converts exactly through BigDecimal, whereas double may round it.
     */
    private String totalFee;
    private String notifyUrl;
    private String overTime;
    private String showUrl;
    /**
     * exterToken, like every other field here, has no default and reads null until set.
     */
    private String exterToken;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getExterToken() {
        return exterToken;
    }

    public void setExterToken(String exterToken) {
        this.exterToken = exterToken;
    }
}

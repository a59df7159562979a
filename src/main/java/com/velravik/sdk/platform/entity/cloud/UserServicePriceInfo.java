/*
 * Pairs a price with its Currency; the amount stays a String, so "12.50" keeps its decimal text
 * and any parsing happens outside this class.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.Currency;

import java.io.Serializable;

/**
 * 服务价格
 */
public class UserServicePriceInfo implements Serializable {
    private Currency currency;
    private String totalFee;

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}

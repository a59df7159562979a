/*
 * Pairs a channel with an array of SingleTimePlan kept by reference; GetMotimePlanResponse returns
 * the same element type.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.SingleTimePlan;

/**
 * Sets the motion detection time plans of a channel.
 */
public class SetMotimePlanRequest {
    int ch_no;
    SingleTimePlan[] plans;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setPlans(SingleTimePlan[] plans) {
        this.plans = plans;
    }
}

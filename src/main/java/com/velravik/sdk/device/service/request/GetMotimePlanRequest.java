/*
 * Holds only the channel number; GetMotimePlan pairs this request with GetMotimePlanResponse.
 */
package com.velravik.sdk.device.service.request;

/**
 * Asks a channel for its motion detection time plans.
 */
public class GetMotimePlanRequest {
    int ch_no;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }
}

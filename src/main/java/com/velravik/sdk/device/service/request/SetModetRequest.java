/*
 * Pairs a channel number with the Modet to apply; SetModet answers with a plain BaseCmdResponse.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.Modet;

/**
 * Sets the motion detection of a channel.
 */
public class SetModetRequest {
    int ch_no;
    Modet modet;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setModet(Modet modet) {
        this.modet = modet;
    }
}

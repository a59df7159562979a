/*
 * Pairs a channel number with a SecKey; GetSecKeyResponse returns the same SecKey type, and the
 * setter keeps the reference.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.SecKey;

/**
 * Sets the secret key of a trusted device.
 */
public class SetSecKeyRequest {
    int ch_no;
    SecKey sec_key;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setSec_key(SecKey sec_key) {
        this.sec_key = sec_key;
    }
}

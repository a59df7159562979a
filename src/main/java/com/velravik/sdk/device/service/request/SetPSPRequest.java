/*
 * Pairs a channel number with a Psp_PspInfo for the preset; GetPSPResponse lists presets as the
 * same Psp_PspInfo type.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.Psp_PspInfo;

/**
 * Saves the current position of a channel as a preset.
 */
public class SetPSPRequest {
    int ch_no;
    Psp_PspInfo psp;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setPsp(Psp_PspInfo psp) {
        this.psp = psp;
    }
}

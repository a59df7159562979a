/*
 * Read-only answer with the device name, firmware version, channel count, and SD card state, size
 * and free space; the class has only getters, so its fields are filled outside it.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Base information of a device, with its SD card.
 */
public class GetBaseInfoResponse extends BaseCmdResponse {
    String dev_name;
    /**
     * Firmware version.
     */
    String sw_ver;
    /**
     * Number of channels.
     */
    int ch_num;
    /**
     * SD card state: 0 no card, 1 ready, 2 not formatted, 3 error.
     */
    int sdc_status;
    /**
     * SD card size in MB.
     */
    int sdc_size;
    /**
     * Free SD card space in MB.
     */
    int sdc_free;

    public String getDev_name() {
        return dev_name;
    }

    public String getSw_ver() {
        return sw_ver;
    }

    public int getCh_num() {
        return ch_num;
    }

    public int getSdc_status() {
        return sdc_status;
    }

    public int getSdc_size() {
        return sdc_size;
    }

    /**
     * Used space is sdc_size minus this value; for example, a size of 32000 MB with 12000 MB free
     * gives 20000 MB used.
     */
    public int getSdc_free() {
        return sdc_free;
    }
}

/*
 * Holds a record-list query: the channel, the most records to return, the listing mode, and a time
 * in seconds.
 */
package com.velravik.sdk.device.service.request;

/**
 * Lists the SD-card records of a channel.
 */
public class RecordListRequest {
    int ch_no;
    /**
     * Most records to return.
     */
    int get_num;
    /**
     * 1 lists records from last_time on.
     */
    int get_type;
    /**
     * In seconds (UTC).
     */
    long last_time;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setGet_num(int get_num) {
        this.get_num = get_num;
    }

    public void setGet_type(int get_type) {
        this.get_type = get_type;
    }

    /**
     * Takes seconds, so divide a millisecond clock value by 1000 first; unset, it is 0.
     */
    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }
}

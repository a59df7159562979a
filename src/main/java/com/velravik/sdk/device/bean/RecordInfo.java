/*
 * Holds one recording entry as a start time, a length and a record type, read and written through
 * plain accessors; toString prints all three.
 */
package com.velravik.sdk.device.bean;

public class RecordInfo {

    /**
     * start_time is a long while length is an int, and nothing here relates their units or checks
     * them.
     */
    long start_time;
    int length;
    int record_type;

    public int getLength() {
        return length;
    }

    public int getRecord_type() {
        return record_type;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    @Override
    public String toString() {
        return "RecordInfo{" +
                "start_time=" + start_time +
                ", length=" + length +
                ", record_type=" + record_type +
                '}';
    }
}

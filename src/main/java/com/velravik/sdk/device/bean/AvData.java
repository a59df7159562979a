/*
 * Carries one audio or video packet: payload bytes, codec and type enums, channel, key-frame
 * marker, timestamp, sequence numbers and size. checkNull reports a packet that lacks payload or
 * enums.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.util.CheckNullAble;

public class AvData implements CheckNullAble {
    int ch_no;
    byte[] data;
    DataCode data_code;
    DataType data_type;
    boolean gentleInterrupt;
    int key_frame;
    int seq;
    /**
     * Kept separately from data.length; nothing here checks that the two agree.
     */
    int size;
    int time_stamp;
    int total_seq;
    int type;

    @Override // com.velravik.sdk.device.util.CheckNullAble
    public boolean checkNull() {
        return this.data_code == null || this.data_type == null || this.data == null;
    }

    public int getCh_no() {
        return this.ch_no;
    }

    public byte[] getData() {
        return this.data;
    }

    public DataCode getData_code() {
        return this.data_code;
    }

    public DataType getData_type() {
        return this.data_type;
    }

    public int getKey_frame() {
        return this.key_frame;
    }

    public int getSeq() {
        return this.seq;
    }

    public int getSize() {
        return this.size;
    }

    public int getTime_stamp() {
        return this.time_stamp;
    }

    public int getTotal_seq() {
        return this.total_seq;
    }

    public int getType() {
        return this.type;
    }

    public boolean isGentleInterrupt() {
        return this.gentleInterrupt;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setData_code(DataCode data_code) {
        this.data_code = data_code;
    }

    public void setData_type(DataType data_type) {
        this.data_type = data_type;
    }

    /**
     * Can only set the flag; nothing in this class clears it once set.
     */
    public void setGentleInterrupt() {
        this.gentleInterrupt = true;
    }

    public void setKey_frame(int key_frame) {
        this.key_frame = key_frame;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTime_stamp(int time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setTotal_seq(int total_seq) {
        this.total_seq = total_seq;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints the payload size but not the payload bytes.
     */
    public String toString() {
        return "AvData{data_type=" + this.data_type + ", data_code=" + this.data_code + ", ch_no=" + this.ch_no + ", key_frame=" + this.key_frame + ", time_stamp=" + this.time_stamp + ", total_seq=" + this.total_seq + ", seq=" + this.seq + ", size=" + this.size + '}';
    }
}

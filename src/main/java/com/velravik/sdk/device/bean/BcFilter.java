/*
 * Holds a byte array with a separate size field. checkNull reports only a missing array.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

import java.util.Arrays;

public class BcFilter implements CheckNullAble {
    public byte[] bytes;
    public int size;

    @Override // com.velravik.sdk.device.util.CheckNullAble
    public boolean checkNull() {
        return this.bytes == null;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    public int getSize() {
        return this.size;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String toString() {
        return "BcFilter{bytes=" + Arrays.toString(this.bytes) + ", size=" + this.size + '}';
    }
}

/*
 * Holds a key as a byte array with a separate size field. Under CheckNullAble it counts as missing
 * only when the array is null.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

import java.util.Arrays;

/**
 * DES: 可信设备 秘钥
 */

public class SecKey implements CheckNullAble{

    /**
     * size is set on its own and is never checked against bytes.length.
     */
    int size;
    byte[] bytes;

    @Override
    public boolean checkNull() {
        return bytes == null;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getSize() {
        return size;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "SecKey{" +
                "size=" + size +
                ", bytes=" + Arrays.toString(bytes) +
                '}';
    }
}

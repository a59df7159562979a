/*
 * Checked exception with one fixed message and no cause.
 */
package com.velravik.sdk.iotdevice.func.base;

/**
 * 设备的产品类型不支持该功能
 */
public class NotSupportFuncException extends Exception {

    public NotSupportFuncException() {
        super("device does not support this function");
    }
}

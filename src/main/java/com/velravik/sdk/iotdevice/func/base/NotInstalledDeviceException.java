/*
 * Checked exception, so callers must catch or declare it; the no-argument form uses a fixed
 * message.
 */
package com.velravik.sdk.iotdevice.func.base;

/**
 * 功能尚未绑定设备(未调用 install 或绑定失败)
 */
public class NotInstalledDeviceException extends Exception {

    public NotInstalledDeviceException() {
        super("no device installed");
    }

    public NotInstalledDeviceException(String message) {
        super(message);
    }
}

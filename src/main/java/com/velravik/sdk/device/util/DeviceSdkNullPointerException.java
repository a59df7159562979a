/*
 * NullPointerException subtype whose message names what the device SDK found missing.
 */
package com.velravik.sdk.device.util;

/**
 * Something the device SDK needs is missing.
 */
public class DeviceSdkNullPointerException extends NullPointerException {

    public DeviceSdkNullPointerException(String message) {
        super(message);
    }
}

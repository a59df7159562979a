/*
 * Pairs each authentication kind with a fixed int code, returned by getValue: PASSWORD is 0 and
 * TOKEN is 1.
 */
package com.velravik.sdk.device.constant;

/**
 * How the user proves itself to the device library: with a password or with the platform token.
 */
public enum AuthType {
    PASSWORD(0x00),
    TOKEN(0x01);

    private final int value;

    AuthType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Holds the CLOSE (0) and OPEN (1) setting codes and converts a code back to its constant.
 */
package com.velravik.sdk.platform.constant.user;

public enum LoginDetect {
    CLOSE(0),
    OPEN(1);

    private int value;

    LoginDetect(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * This method is declared without static, so it must be called on an existing constant. Any
     * code other than 0, such as 5, gives OPEN.
     */
    public LoginDetect getLoginDetect(int value) {
        if (value == CLOSE.value) {
            return CLOSE;
        } else if (value == OPEN.value) {
            return OPEN;
        } else {
            return OPEN;
        }
    }
}

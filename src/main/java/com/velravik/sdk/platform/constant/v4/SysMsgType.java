/*
 * Pairs each SysMsgType constant with an int code; getType turns a code such as 100 into its
 * constant, and getValue turns it back.
 */
package com.velravik.sdk.platform.constant.v4;

public enum SysMsgType {
    CANCEL_SHARE(100), ADD_SHARE(101), HEIGHT(3);
    private int num;

    SysMsgType(int num) {
        this.num = num;
    }

    /**
     * Any value other than 100, 101 and 3 returns null.
     */
    public static SysMsgType getType(int num) {
        if (CANCEL_SHARE.num == num) {
            return CANCEL_SHARE;
        }

        if (ADD_SHARE.num == num) {
            return ADD_SHARE;
        }

        if (HEIGHT.num == num) {
            return HEIGHT;
        }

        return null;
    }

    /**
     * Gives the code from the constructor, e.g. 3 for HEIGHT.
     */
    public int getValue() {
        return num;
    }
}

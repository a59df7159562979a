package com.velravik.sdk.platform.constant.v4;

public enum SysMsgType {
    CANCEL_SHARE(100), ADD_SHARE(101), HEIGHT(3);
    private int num;

    SysMsgType(int num) {
        this.num = num;
    }

    /**
     * Only 100 and 101 are recognised; HEIGHT (3) and any other value return null, so
     * getType(HEIGHT.getValue()) does not round-trip.
     */
    public static SysMsgType getType(int num) {
        if (CANCEL_SHARE.num == num) {
            return CANCEL_SHARE;
        }

        if (ADD_SHARE.num == num) {
            return ADD_SHARE;
        }

        return null;
    }

    public int getValue() {
        return num;
    }
}

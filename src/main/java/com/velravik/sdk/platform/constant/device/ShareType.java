/*
 * Maps share codes 0 to 2 to NONE, PUBLIC and PRIVATE, and getNum gives the code back.
 */
package com.velravik.sdk.platform.constant.device;

/**
 * 设备分享类型
 *
 */
public enum ShareType {

    NONE(0), PUBLIC(1), PRIVATE(2);

    private int num;

    ShareType(int num) {
        this.num = num;
    }

    public static ShareType getShareType(int num) {
        if (NONE.num == num) {
            return NONE;
        } else if (PUBLIC.num == num) {
            return PUBLIC;
        } else if (PRIVATE.num == num) {
            return PRIVATE;
        }
        // Any other code returns null, not NONE, so callers must check the result.
        return null;
    }

    public int getNum() {
        return num;
    }
}

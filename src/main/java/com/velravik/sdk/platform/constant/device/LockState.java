/*
 * Converts integer lock state codes to constants; codes 0 to 2 map directly.
 */
package com.velravik.sdk.platform.constant.device;

/**
 * 锁状态
 */

public enum LockState {
    //0-开  1-关  2-异常  3-其他
    OPEN(0), CLOSE(1), EXCEPTION(2), OTHER(3);

    int state;

    LockState(int state) {
        this.state = state;
    }

    public static LockState getLockState(int state) {
        if (OPEN.state == state) {
            return OPEN;
        } else if (CLOSE.state == state) {
            return CLOSE;
        } else if (EXCEPTION.state == state) {
            return EXCEPTION;
        }else {
            // Code 3 and any unknown code, such as 9 or -1, both end up here as OTHER.
            return OTHER;
        }
    }

    public int getState() {
        return state;
    }
}

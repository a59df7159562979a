/*
 * Converts between the integer codes 0 and 1 and the CLOSE and OPEN constants.
 */
package com.velravik.sdk.platform.constant.push;

public enum PushStatus {
    CLOSE(0),
    OPEN(1);

    private int status;

    PushStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only 1 gives OPEN. Both 0 and every other value, such as 2 or -1, give CLOSE, so the result
     * is never null.
     */
    public static PushStatus getPushStatus(int status) {
        if (status == OPEN.status) {
            return OPEN;
        } else if (status == CLOSE.status) {
            return CLOSE;
        } else {
            return CLOSE;
        }
    }
}

/*
 * Converts between the integer answer codes 0, 1 and 2 and their named constants.
 */
package com.velravik.sdk.platform.constant.push;

public enum MsgStatus {
    NO_ANSWER(0),
    ACCEPT(1),
    REFUSE(2);

    int status;

    MsgStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any code other than 0 or 1, such as -1 or 7, falls through to REFUSE, so this never returns
     * null.
     */
    public static MsgStatus getMsgStatus(int status) {
        if (status == NO_ANSWER.getStatus()) {
            return NO_ANSWER;
        } else if (status == ACCEPT.getStatus()) {
            return ACCEPT;
        } else {
            return REFUSE;
        }
    }
}

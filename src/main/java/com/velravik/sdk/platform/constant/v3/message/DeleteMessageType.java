/*
 * Maps the delete codes 0 and 1 to the CLEAR_SINGLE and CLEAR_ALL constants and back.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum DeleteMessageType {
    CLEAR_SINGLE(0),
    CLEAR_ALL(1);

    int type;
    DeleteMessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Any code other than 0 or 1 reaches the final return and yields null.
     */
    public static DeleteMessageType getDeleteMessageType(int num) {
        if (num == CLEAR_ALL.getType()) {
            return CLEAR_ALL;
        } else if (num == CLEAR_SINGLE.getType()) {
            return CLEAR_SINGLE;
        }
        return null;
    }
}

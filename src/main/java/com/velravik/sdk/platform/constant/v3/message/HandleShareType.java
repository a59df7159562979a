/*
 * Maps the share reply codes 1 and 2 to AGREE and REFUSE, and back.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum HandleShareType {
    AGREE(1),
    REFUSE(2);
    private int num;

    HandleShareType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Any code other than 1 or 2, including 0, returns null.
     */
    public static HandleShareType getHandleShareType(int num) {
        if (AGREE.num == num) {
            return AGREE;
        } else if (REFUSE.num == num) {
            return REFUSE;
        } else {
            return null;
        }
    }
}

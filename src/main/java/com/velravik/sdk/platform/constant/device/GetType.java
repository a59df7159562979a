/*
 * Maps integer codes 1 to 6 to six listing categories, and getNum gives the code back.
 */
package com.velravik.sdk.platform.constant.device;

public enum GetType {

    MINE(1), SHARE_WITH_ME(2), PUBLIC(3), ATTENTION(4), SHARE_WITH_OTHERS(5), FAMILY(6);

    private int num;

    GetType(int num) {
        this.num = num;
    }

    public static GetType getGetType(int num) {
        if (MINE.num == num) {
            return MINE;
        } else if (SHARE_WITH_ME.num == num) {
            return SHARE_WITH_ME;
        } else if (PUBLIC.num == num) {
            return PUBLIC;
        } else if (ATTENTION.num == num) {
            return ATTENTION;
        } else if (SHARE_WITH_OTHERS.num == num) {
            return SHARE_WITH_OTHERS;
        } else if (FAMILY.num == num) {
            return FAMILY;
        }
        // Zero, negatives and anything above 6 return null; nothing here defaults to MINE, so
        // callers must handle the null.
        return null;
    }

    public int getNum() {
        return num;
    }

}

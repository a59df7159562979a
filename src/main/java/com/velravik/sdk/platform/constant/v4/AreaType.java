/*
 * Maps each AreaType constant to a fixed int code and back; getType checks the codes one by one
 * and returns null when none matches.
 */
package com.velravik.sdk.platform.constant.v4;

public enum AreaType {
    NONDAFULT(0), DEFAULT_RECOMMEND(1), DEFAULT_HIDE(2);
    private int num;

    AreaType(int num) {
        this.num = num;
    }

    public static AreaType getType(int num) {
        if (DEFAULT_RECOMMEND.num == num) {
            return DEFAULT_RECOMMEND;
        }
        if (NONDAFULT.num == num) {
            return NONDAFULT;
        }
        if (DEFAULT_HIDE.num == num) {
            return DEFAULT_HIDE;
        }
        return null;
    }

    /**
     * Gives the code back from the constant, e.g. 2 for DEFAULT_HIDE.
     */
    public int getValue() {
        return num;
    }
}

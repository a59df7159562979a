/*
 * Pairs each choice with a fixed integer that is 60 times the number in its name, and finds a
 * constant from that integer.
 */
package com.velravik.sdk.platform.constant.push;

public enum PushDuration {
    ONE(60),
    THREE(180),
    FIVE(300),
    TEN(600),
    FIFTEEN(900);

    private int num;

    PushDuration(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Only exact values match, so 120 returns FIFTEEN rather than a nearby choice such as ONE or
     * THREE.
     */
    public static PushDuration getPushDuration(int num) {
        if (num == ONE.num) {
            return ONE;
        } else if (num == THREE.num) {
            return THREE;
        } else if (num == FIVE.num) {
            return FIVE;
        } else if (num == TEN.num) {
            return TEN;
        } else {
            return FIFTEEN;
        }
    }
}

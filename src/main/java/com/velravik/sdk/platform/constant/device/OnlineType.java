/*
 * Maps online status codes to constants, with OTHER also serving as the fallback.
 */
package com.velravik.sdk.platform.constant.device;

/**
 * 在线状态
 */
public enum OnlineType {
    OFFLINE(0), ONLINE(1), OTHER(2), SUSPEND(3), SLEEP(4);

    private int num;

    OnlineType(int num) {
        this.num = num;
    }

    public static OnlineType getOnlineType(int num) {
        if (ONLINE.num == num) {
            return ONLINE;
        } else if (OFFLINE.num == num) {
            return OFFLINE;
        } else if (SUSPEND.num == num) {
            return SUSPEND;
        } else if (SLEEP.num == num) {
            return SLEEP;
        } else {
            // Code 2 and every unmatched code, such as 5 or -1, come here, so the result is never
            // null.
            return OTHER;
        }
    }

    public int getNum() {
        return num;
    }
}

/*
 * Converts the alarm level codes 1 to 3 into constants and back.
 */
package com.velravik.sdk.platform.constant.v3.message;

/**
 * Function:推送消息上报时的报警级别
 */
public enum AlarmLevel {
    LOW(1),
    MIDDLE(2),
    HEIGHT(3);
    private int num;

    AlarmLevel(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Codes outside 1 to 3, such as 0 or 4, return null, so a caller must handle a missing level.
     */
    public static AlarmLevel getAlarmLevel(int alarmLevel) {
        if (LOW.num == alarmLevel ) {
            return LOW;
        } else if (MIDDLE.num == alarmLevel) {
            return MIDDLE;
        } else if (HEIGHT.num == alarmLevel) {
            return HEIGHT;
        } else {
            return null;
        }
    }
}

/*
 * Lists cloud recording kinds, a plan kind and four alarm kinds, numbered 0 to 4 in declaration
 * order, and converts between those codes and constants.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 云录像类型
 */
public enum CloudRecordType {
    PLAN(0),
    ALARM_COVER(1),
    ALARM_MOTION(2),
    ALARM_UD_1(3),
    ALARM_UD_2(4),;

    private int num;

    CloudRecordType(int num) {
        this.num = num;
    }


    /**
     * Compares through getNum rather than the field; a code outside 0 to 4, such as 5, returns
     * null.
     */
    public static CloudRecordType getCloudRecordType(int num) {
        if (num == PLAN.getNum()) {
            return PLAN;
        } else if (num == ALARM_COVER.getNum()) {
            return ALARM_COVER;
        } else if (num == ALARM_MOTION.getNum()) {
            return ALARM_MOTION;
        } else if (num == ALARM_UD_1.getNum()) {
            return ALARM_UD_1;
        } else if (num == ALARM_UD_2.getNum()) {
            return ALARM_UD_2;
        }
        return null;
    }

    public int getNum() {
        return num;
    }
}

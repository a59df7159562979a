/*
 * Recording kinds: plan 1, alert 2, and -1, which only tags an alarm video that is not held in
 * cloud storage type 2.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 云录像类型 , 1:plan_record , 2:alert_record
 * <p/>
 */
public enum RecordType {

    PLAN_RECORD(1),
    ALERT_RECORD(2),
    ALERT_JUST_MARK(-1),// 仅是给报警视频打个标记,并非存在"云存储类型2"中


    ;

    private int num;

    RecordType(int num) {
        this.num = num;
    }


    /**
     * -1 resolves to ALERT_JUST_MARK; 0 or any other unlisted code returns null.
     */
    public static RecordType getType(int num) {
        if (PLAN_RECORD.num == num) {
            return PLAN_RECORD;
        } else if (ALERT_RECORD.num == num) {
            return ALERT_RECORD;
        } else if (ALERT_JUST_MARK.num == num) {
            return ALERT_JUST_MARK;
        }

        return null;
    }


    /**
     * This enum exposes its code as getValue rather than getNum.
     */
    public int getValue() {
        return num;
    }

}

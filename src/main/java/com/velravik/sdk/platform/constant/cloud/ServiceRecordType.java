/*
 * Recording mode of a cloud service: 0 no state, 1 continuous recording, 2 alert recording, 3
 * assurance, and 10 doorbell; codes 4 to 9 are unassigned.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 云服务的录像类型
 */
public enum ServiceRecordType {

    STATELESS(0),
    ALWAYS_RECORD(1),
    ALERT_RECORD(2),
    ASSURANCE_SERVICE(3),
    DOORBELL_RECORD(10),
    ;



    private int num;

    ServiceRecordType(int num) {
        this.num = num;
    }


    /**
     * Tests the constants out of declaration order, but their codes are distinct, so the order
     * does not change the result: 10 returns DOORBELL_RECORD, and 5 returns null.
     */
    public static ServiceRecordType getType(int num) {
        if (STATELESS.num == num) {
            return STATELESS;
        } else if (ALERT_RECORD.num == num) {
            return ALERT_RECORD;
        } else if( DOORBELL_RECORD.num == num){
            return DOORBELL_RECORD;
        } else if (ALWAYS_RECORD.num == num) {
            return ALWAYS_RECORD;
        } else if(ASSURANCE_SERVICE.num==num){
            return ASSURANCE_SERVICE;
        }
        return null;
    }

    public int getNum() {
        return num;
    }
}

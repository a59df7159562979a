/*
 * Service categories coded 0 to 5, plus 100 for all services, with lookup by code and getNum for
 * the reverse.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 服务类型
 * <p/>
 */
public enum ServiceType {

    PERSONAL_CLOUD_STORAGE(0), /// 网盘
    IPCAM(1), // 普通设备
    DOORBELL(2), // 门铃
    PUSH(3), 
    GARAGE_DOOR(4), //车库门
    DVR_NVR(5),  // dvr nvr
    ALL(100),
    ;

    private int num;

    ServiceType(int num) {
        this.num = num;
    }

    /**
     * Codes 1 to 5 and 100 each return their own constant; an unlisted code such as 6 or 99
     * returns null.
     */
    public static ServiceType getType(int num) {
        if (PERSONAL_CLOUD_STORAGE.num == num) {
            return IPCAM;
        } else if (IPCAM.num == num) {
            return IPCAM;
        } else if (DOORBELL.num == num) {
            return DOORBELL;
        } else if (PUSH.num == num) {
            return PUSH;
        } else if (ALL.num == num) {
            return ALL;
        } else if (GARAGE_DOOR.num == num) {
            return GARAGE_DOOR;
        } else if (DVR_NVR.num == num) {
            return DVR_NVR;
        }

        return null;
    }

    /**
     * ALL reports 100, well apart from the per-category codes 0 to 5.
     */
    public int getNum() {
        return num;
    }


}

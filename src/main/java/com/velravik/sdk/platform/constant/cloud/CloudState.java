/*
 * Cloud service status codes: 0 not opened, 1 opened, 2 not supported, with lookup by code and
 * getNum for the reverse.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 云服务状态
 * <p/>
 */
public enum CloudState {


    NOT_OPEN(0),
    OPENED(1),
    NOT_SUPPERT(2),
    ;

    private int num;

    CloudState(int num) {
        this.num = num;
    }


    /**
     * Returns null for codes outside 0 to 2, so an unknown state stays distinct from NOT_OPEN.
     */
    public static CloudState getCloudState(int num) {
        if (num == NOT_OPEN.num) {
            return NOT_OPEN;
        } else if (num == OPENED.num) {
            return OPENED;
        } else if (num == NOT_SUPPERT.num) {
            return NOT_SUPPERT;
        }
        return null;
    }

    public int getNum() {
        return num;
    }
}

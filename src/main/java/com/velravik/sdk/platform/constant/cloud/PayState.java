/*
 * Payment outcome codes, 0 for success and 1 for failure.
 */
package com.velravik.sdk.platform.constant.cloud;

public enum PayState {
    SUCCESS(0),
    FAILURE(1),
    ;

    private int num;

    PayState(int num) {
        this.num = num;
    }

    /**
     * Any other code, such as 2, returns null rather than FAILURE.
     */
    public static PayState getType(int num) {
        if (num == SUCCESS.num) {
            return SUCCESS;
        } else if (num == FAILURE.num) {
            return FAILURE;
        }
        return null;
    }

    public int getNum() {
        return num;
    }
}

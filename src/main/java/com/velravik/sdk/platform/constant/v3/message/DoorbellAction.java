/*
 * Converts the doorbell response codes 0, 1 and 2 into REFUSE, UNLOCK and IGNORE, and back.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum DoorbellAction {
    REFUSE(0),
    UNLOCK(1),
    IGNORE(2);
    private int num;

    DoorbellAction(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Codes outside 0 to 2, such as 3, return null rather than a default action.
     */
    public static DoorbellAction getDoorbellAction(int num) {
        if (REFUSE.num == num) {
            return REFUSE;
        } else if (UNLOCK.num == num) {
            return UNLOCK;
        } else if (IGNORE.num == num) {
            return IGNORE;
        } else {
            return null;
        }
    }
}

/*
 * Converts the message handling codes 0 to 3 into UNHANDLE, AGREE, REFUSED and TIMEOUT, and back.
 * Unlike the MsgStatus in the push package, an unknown code here gives null.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum MsgStatus {
    UNHANDLE(0), AGREE(1), REFUSED(2), TIMEOUT(3);
    private int type;

    MsgStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Codes outside 0 to 3, such as 4, return null.
     */
    public static MsgStatus getMsgStatus(int msgStatus) {
        if (msgStatus == UNHANDLE.getType()) {
            return UNHANDLE;
        } else if (msgStatus == AGREE.getType()) {
            return AGREE;
        } else if (msgStatus == REFUSED.getType()) {
            return REFUSED;
        } else if (msgStatus == TIMEOUT.getType()){
            return TIMEOUT;
        } else {
            return null;
        }
    }
}

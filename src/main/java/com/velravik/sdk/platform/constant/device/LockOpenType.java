/*
 * Maps integer unlock-method codes 0 to 7 to constants, and getType gives the code back.
 */
package com.velravik.sdk.platform.constant.device;

/**
 * 开锁方式
 */

public enum LockOpenType {
    //0-其他  1-指纹  2-密码  3-磁卡   4-远程   5-虹膜   6-人脸   7-钥匙
    OTHER(0),FINGER_PRINT(1), PASSWORD(2), CREDIT_CARD(3), REMOTE(4), IRIS(5), FACE(6), KEY(7);


    int type;

    LockOpenType(int type) {
        this.type = type;
    }

    /**
     * OTHER is never tested directly: code 0 and every unmatched code, such as 8 or -1, fall
     * through to the final else, so the result is never null.
     */
    public static LockOpenType getLockOpenType(int type) {
        if (FINGER_PRINT.type == type) {
            return FINGER_PRINT;
        } else if (PASSWORD.type == type) {
            return PASSWORD;
        } else if (CREDIT_CARD.type == type) {
            return CREDIT_CARD;
        } else if (REMOTE.type == type) {
            return REMOTE;
        } else if (IRIS.type == type) {
            return IRIS;
        } else if (FACE.type == type) {
            return FACE;
        } else if(KEY.type == type){
            return KEY;
        }else{
            return OTHER;
        }
    }

    public int getType() {
        return type;
    }


}

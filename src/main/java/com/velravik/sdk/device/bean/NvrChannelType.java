/*
 * Maps NVR channel type numbers to enum constants, and back again through getNum.
 */
package com.velravik.sdk.device.bean;

public enum NvrChannelType {
        ALL(0),
        ADD(4),
        ADD_AUTO(1),
        ADD_USER(2),
        DEL_USER(3)

        ;


    private final int num;

    NvrChannelType(int num) {
        this.num = num;
    }

    /**
     * Unknown numbers fall back to ALL, so getDanaNvrChannelType(9) returns ALL, just as
     * getDanaNvrChannelType(0) does.
     */
    public static NvrChannelType getDanaNvrChannelType(int type){
        return type == ALL.num ? ALL :
                type == ADD.num ? ADD :
                type == ADD_AUTO.num ? ADD_AUTO :
                type == ADD_USER.num ? ADD_USER :
                type == DEL_USER.num ? DEL_USER : ALL;
    }

    public int getNum() {
        return num;
    }
}

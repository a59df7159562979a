/*
 * Used and unused flag, coded 1 and 0.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 使用状态
 * <p/>
 */
public enum UseType {
    UNUSED(0),
    USED(1),
    ;

    private int num;

    UseType(int num){
        this.num = num;
    }

    /**
     * Returns null for any code other than 0 or 1, such as 2.
     */
    public static UseType getType(int num) {
        if(num == UNUSED.num) {
            return UNUSED;
        }else if(num == USED.num) {
            return USED;
        }

        return null;
    }

    public int getNum() {
        return num;
    }

}

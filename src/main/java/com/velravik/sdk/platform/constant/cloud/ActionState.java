/*
 * Pairs the unbind and bind states with the codes 0 and 1.
 */
package com.velravik.sdk.platform.constant.cloud;

public enum ActionState {
    UNBIND(0),
    BIND(1),
    ;

    private int num;

    ActionState(int num){
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Returns the constant whose code equals num, or null when it is neither 0 nor 1; being an
     * instance method, it is called on an existing constant.
     */
    public ActionState getType(int num) {
        if(num == UNBIND.num) {
            return UNBIND;
        }else if(num == BIND.num) {
            return BIND;
        }
        return null;
    }
}

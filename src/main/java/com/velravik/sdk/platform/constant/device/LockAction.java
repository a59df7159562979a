/*
 * Maps lock action codes 0 and 1 to LOCK and UNLOCK, and getAction gives the code back.
 */
package com.velravik.sdk.platform.constant.device;

/**
 * 锁行为说明
 */
public enum LockAction {
    //0-锁门 1-开门 2-其他
    LOCK(0), UNLOCK(1), OTHER(2);

    int action;

    LockAction(int type) {
        this.action = type;
    }

    public static LockAction getLockAction(int action){
        if(LOCK.action == action){
            return LOCK;
        }else if(UNLOCK.action == action){
            return UNLOCK;
        }else{
            // Any other code, such as 2, 7 or -1, maps to OTHER.
            return OTHER;
        }
    }
    public int getAction() {
        return action;
    }
}

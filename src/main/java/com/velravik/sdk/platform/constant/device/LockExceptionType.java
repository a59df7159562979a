/*
 * Maps integer lock alarm codes 1 to 3 to exception constants, with OTHER (code 0) as the
 * fallback.
 */
package com.velravik.sdk.platform.constant.device;

/**
 * 锁异常类型
 */
public enum LockExceptionType {
    //1、输入3次密码错误，强制开锁
    //2、撬锁事件
    //3、入侵事件
    UNLOCK_3_FAILURE(1), LOCK_PRIED(2), BREAKING_INTO(3), OTHER(0);

    int state;

    LockExceptionType(int state) {
        this.state = state;
    }

    /**
     * Returns a LockExceptionType; any code other than 1, 2 or 3, such as 0 or 4, yields OTHER.
     */
    public static LockExceptionType getLockState(int state){
        if(UNLOCK_3_FAILURE.state == state){
            return UNLOCK_3_FAILURE;
        }else if(LOCK_PRIED.state == state){
            return LOCK_PRIED;
        }else if(BREAKING_INTO.state == state){
            return BREAKING_INTO;
        }else{
            return OTHER;
        }
    }

    public int getState() {
        return state;
    }
}

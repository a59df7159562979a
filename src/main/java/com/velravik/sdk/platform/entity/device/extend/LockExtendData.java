/*
 * Holds a smart lock's cached lock state, lock type and initPwd flag as three fields that are each
 * set on their own.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SmartLockType;
import com.velravik.sdk.platform.constant.device.LockState;

/**
 * 智能锁的扩展数据
 */
public class LockExtendData extends DeviceExtendData {

    private LockState lockState;
    private SmartLockType smartLockType;
    /**
     * Primitive boolean, so it reads false until setInitPwd(true) is called; unlike the two
     * reference fields it can never be null.
     */
    private boolean initPwd;

    public LockState getLockState() {
        return lockState;
    }

    public void setLockState(LockState lockState) {
        this.lockState = lockState;
    }

    public SmartLockType getSmartLockType() {
        return smartLockType;
    }

    public void setSmartLockType(SmartLockType smartLockType) {
        this.smartLockType = smartLockType;
    }

    public boolean isInitPwd() {
        return initPwd;
    }

    public void setInitPwd(boolean initPwd) {
        this.initPwd = initPwd;
    }
}

/*
 * Result of locking or unlocking: the first long argument of the run result is mapped to a
 * LockState.
 */
package com.velravik.sdk.iotdevice.func.smartlock.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.constant.device.LockState;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 开锁/关锁的结果
 */
public class ControlLockSwitchResult extends IotRunResult {
    /**
     * 设备返回的门锁状态，无返回值时为 null
     */
    private LockState lockState;

    public ControlLockSwitchResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // If there are no long arguments, the method returns before the lookup and lockState stays
        // null.
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) {
            return;
        }
        // Narrowed to int; what LockState.getLockState does with a code it does not know is
        // decided there.
        lockState = LockState.getLockState(result.getLongArgs().get(0).intValue());
    }

    public LockState getLockState() {
        return lockState;
    }
}

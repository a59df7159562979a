/*
 * Turns the first long argument of a night-mode switch reply into a NightModeSwitch through
 * getNightModeSwitch; a null result, a missing list or an empty list leaves the field as it was
 * set at construction.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 控制夜模式开关的结果
 */
public class ControlNightModeSwitchResult extends IotRunResult {
    /**
     * 无返回值时为 null
     */
    private NightModeSwitch mNightModeSwitch;

    public ControlNightModeSwitchResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) {
            return;
        }
        // The long is narrowed to int before the lookup, so its upper 32 bits play no part; later
        // arguments are ignored.
        mNightModeSwitch = NightModeSwitch.getNightModeSwitch(result.getLongArgs().get(0).intValue());
    }

    public NightModeSwitch getNightModeSwitch() {
        return mNightModeSwitch;
    }
}

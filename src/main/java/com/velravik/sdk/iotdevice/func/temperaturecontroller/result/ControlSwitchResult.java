/*
 * Result of switching the thermostat on or off: the first long argument of the run result is
 * mapped to a Switch.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 控制温控器开关的结果
 */
public class ControlSwitchResult extends IotRunResult {
    /**
     * 无返回值时为 null
     */
    private Switch mSwitch;

    public ControlSwitchResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // If no long arguments came back, the method returns early and getSwitch gives null.
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) {
            return;
        }
        // The code is narrowed to int before the lookup, and only the first argument is read.
        mSwitch = Switch.getSwitch(result.getLongArgs().get(0).intValue());
    }

    public Switch getSwitch() {
        return mSwitch;
    }
}

/*
 * Result of setting the thermostat's working mode: the first long argument of the run result is
 * mapped to a Mode.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 控制温控器工作模式的结果
 */
public class ControlModeResult extends IotRunResult {
    /**
     * 无返回值时为 null
     */
    private Mode mMode;

    public ControlModeResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // If the result or its long argument list is null or empty, the method returns early and
        // getMode gives null.
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) {
            return;
        }
        // Narrowed to int before Mode.getMode, and any later arguments are ignored.
        mMode = Mode.getMode(result.getLongArgs().get(0).intValue());
    }

    public Mode getMode() {
        return mMode;
    }
}

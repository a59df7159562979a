/*
 * Wraps the reply to a wind speed control command: fillData maps the first long argument of the
 * IotRunCmdResult to a WindSpeed, which getWindSpeed returns.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 控制温控器风速的结果
 */
public class ControlWindSpeedResult extends IotRunResult {
    /**
     * 无返回值时为 null
     */
    private WindSpeed mWindSpeed;

    public ControlWindSpeedResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // With no result or no arguments the wind speed stays null. Arguments after the first are
        // ignored.
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) {
            return;
        }
        mWindSpeed = WindSpeed.getWindSpeed(result.getLongArgs().get(0).intValue());
    }

    public WindSpeed getWindSpeed() {
        return mWindSpeed;
    }
}

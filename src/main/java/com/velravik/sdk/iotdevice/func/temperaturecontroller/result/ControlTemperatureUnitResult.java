/*
 * Wraps the reply to a temperature unit control command: fillData takes the first long argument of
 * the IotRunCmdResult and maps it to a TemperatureUnit, which getTemperatureUnit then returns.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 控制温控器温度单位的结果
 */
public class ControlTemperatureUnitResult extends IotRunResult {
    /**
     * 无返回值时为 null
     */
    private TemperatureUnit mTemperatureUnit;

    public ControlTemperatureUnitResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        // A null result, a null argument list or an empty list leaves the unit null. Only the
        // first argument is read, and it is narrowed from long to int before the lookup.
        if (result == null || result.getLongArgs() == null || result.getLongArgs().isEmpty()) {
            return;
        }
        mTemperatureUnit = TemperatureUnit.getTemperatureUnit(result.getLongArgs().get(0).intValue());
    }

    public TemperatureUnit getTemperatureUnit() {
        return mTemperatureUnit;
    }
}

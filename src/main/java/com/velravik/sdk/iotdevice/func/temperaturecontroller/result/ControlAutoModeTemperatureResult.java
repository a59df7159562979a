/*
 * Reads a command result's double arguments into two temperatures: index 0 holds the heating value
 * and index 1 the refrigeration value. Both keep -1 when no arguments arrive.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.List;

/**
 * @类描述：控制设备返回的结果
 */

public class ControlAutoModeTemperatureResult extends IotRunResult {
    private double mRefrigeraTemperature = -1;
    private double mHeatingTemperature = -1;

    public ControlAutoModeTemperatureResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult iotRunCmdResult) {
        // A null result, a null list or an empty list leaves both fields at -1.
        if (iotRunCmdResult == null || iotRunCmdResult.getDoubleArgs() == null || iotRunCmdResult.getDoubleArgs().isEmpty()) {
            return;
        }
        List<Double> data = iotRunCmdResult.getDoubleArgs();
        // Needs at least two entries; a one-entry list makes get(1) throw
        // IndexOutOfBoundsException.
        mRefrigeraTemperature = data.get(1);
        mHeatingTemperature = data.get(0);
    }

    /**
     * The getters box the primitive fields into Double.
     */
    public Double getCurrentHeatingTemperature() {
        return mHeatingTemperature;
    }

    public Double getCurrentRefrigeraTemperature() {
        return mRefrigeraTemperature;
    }
}

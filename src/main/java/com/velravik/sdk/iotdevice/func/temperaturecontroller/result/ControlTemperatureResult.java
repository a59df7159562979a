/*
 * Takes the first double argument of a command result as the current temperature, and keeps -1
 * when none arrive.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.List;

/**
 * @类描述：控制创意温控返回的结果
 */

public class ControlTemperatureResult extends IotRunResult {
    /**
     * -1 marks that no temperature was filled in.
     */
    private double mCureentTemperature = -1;

    public ControlTemperatureResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult iotRunCmdResult) {
        if (iotRunCmdResult == null || iotRunCmdResult.getDoubleArgs() == null || iotRunCmdResult.getDoubleArgs().isEmpty()) {
            return;
        }
        List<Double> data = iotRunCmdResult.getDoubleArgs();
        // Entries after index 0 are ignored.
        mCureentTemperature = data.get(0);
    }

    public double getCurrentTemperature() {
        return mCureentTemperature;
    }
}

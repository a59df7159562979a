/*
 * Takes the first double in a device report as the current temperature, and keeps -1 when the
 * report carries none.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * @类描述：获取创意温控温度返回的结果
 */

public class ObtainTemperatureResult extends IotReportCmdResult {

    public ObtainTemperatureResult(GetDeviceReportDataResult getDeviceReportDataResult) {
        super(getDeviceReportDataResult);
    }

    /**
     * Stays -1 until fillData finds data.
     */
    private double mCureentTemperature = -1;

    @Override
    protected void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        if (getDeviceReportDataResult == null || getDeviceReportDataResult.getDoubleDatas() == null || getDeviceReportDataResult.getDoubleDatas().isEmpty()) {
            return;
        }
        List<Double> data = getDeviceReportDataResult.getDoubleDatas();
        // The value is boxed into a new Double and unboxed again on assignment, so a null first
        // element throws NullPointerException.
        mCureentTemperature = new Double(data.get(0));
    }

    public double getCurrentTemperature() {
        return mCureentTemperature;
    }
}

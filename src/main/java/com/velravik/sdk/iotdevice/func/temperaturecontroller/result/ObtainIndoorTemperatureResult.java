/*
 * Reads the indoor temperature from a device report: fillData copies the first entry of the
 * report's double data into the field that getIndoorTemperature returns.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取室内温度的结果
 */
public class ObtainIndoorTemperatureResult extends IotReportCmdResult {
    /**
     * 无数据时为 -1
     */
    private double mIndoorTemperature = -1;

    public ObtainIndoorTemperatureResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // A missing report, missing double data or empty double data keeps the -1 set at the
        // field. Later entries are ignored.
        if (result == null || result.getDoubleDatas() == null || result.getDoubleDatas().isEmpty()) {
            return;
        }
        mIndoorTemperature = result.getDoubleDatas().get(0);
    }

    public double getIndoorTemperature() {
        return mIndoorTemperature;
    }
}

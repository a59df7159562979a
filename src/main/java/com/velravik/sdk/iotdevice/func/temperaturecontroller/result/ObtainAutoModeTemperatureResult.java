/*
 * Reads a device report's double data into heating and refrigeration temperatures, with heating at
 * index 0 and refrigeration at index 1, and -1 as the default for both.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * @类描述：获取设备温度返回的结果
 */

public class ObtainAutoModeTemperatureResult  extends IotReportCmdResult {

    private double mRefrigeraTemperature = -1;
    private double mHeatingTemperature = -1;

    public ObtainAutoModeTemperatureResult(GetDeviceReportDataResult getDeviceReportDataResult) {
        super(getDeviceReportDataResult);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        // A null report, null data or empty data leaves both temperatures at -1.
        if (getDeviceReportDataResult == null || getDeviceReportDataResult.getDoubleDatas() == null || getDeviceReportDataResult.getDoubleDatas().isEmpty()) {
            return;
        }
        List<Double> data = getDeviceReportDataResult.getDoubleDatas();
        // A list with only one entry makes get(1) throw IndexOutOfBoundsException.
        mRefrigeraTemperature = data.get(1);
        mHeatingTemperature = data.get(0);
    }

    public double getCurrentHeatingTemperature() {
        return mHeatingTemperature;
    }

    public double getCurrentRefrigeraTemperature() {
        return mRefrigeraTemperature;
    }
}

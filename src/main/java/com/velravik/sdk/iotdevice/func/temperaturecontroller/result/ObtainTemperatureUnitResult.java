/*
 * Reads the temperature unit from a device report. It differs from ControlTemperatureUnitResult
 * only in its source: the report's long data rather than a command's long arguments, each mapped
 * through TemperatureUnit.getTemperatureUnit.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取温控器温度单位的结果
 */
public class ObtainTemperatureUnitResult extends IotReportCmdResult {
    /**
     * 无数据时为 null
     */
    private TemperatureUnit mTemperatureUnit;

    public ObtainTemperatureUnitResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // A missing or empty long data list leaves the unit null. Only the first value counts.
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        mTemperatureUnit = TemperatureUnit.getTemperatureUnit(result.getLongDatas().get(0).intValue());
    }

    public TemperatureUnit getTemperatureUnit() {
        return mTemperatureUnit;
    }
}

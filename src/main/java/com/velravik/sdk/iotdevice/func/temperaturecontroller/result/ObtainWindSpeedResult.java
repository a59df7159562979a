/*
 * Reads the wind speed from a device report: fillData narrows the first long value of the report
 * data to int and maps it through WindSpeed.getWindSpeed.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取温控器风速的结果
 */
public class ObtainWindSpeedResult extends IotReportCmdResult {
    /**
     * 无数据时为 null
     */
    private WindSpeed mWindSpeed;

    public ObtainWindSpeedResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // The wind speed stays null for a null report or for null or empty long data. Values after
        // the first are not read.
        if (result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
            return;
        }
        mWindSpeed = WindSpeed.getWindSpeed(result.getLongDatas().get(0).intValue());
    }

    public WindSpeed getWindSpeed() {
        return mWindSpeed;
    }
}

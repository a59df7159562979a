/*
 * Reads the air quality detector's temperature from the first double value of a report result.
 */
package com.velravik.sdk.iotdevice.func.sylph.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * 获取空气检测仪温度的结果
 */
public class ObtainTemperatureResult extends IotReportCmdResult {
    /**
     * 无数据时为 -1
     */
    private double mTemperature = -1;

    public ObtainTemperatureResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        // If the double list is missing or empty, the field keeps -1, so a real reading of exactly
        // -1 looks the same as no data.
        if (result == null || result.getDoubleDatas() == null || result.getDoubleDatas().isEmpty()) {
            return;
        }
        // Only the first entry is unboxed and stored.
        mTemperature = result.getDoubleDatas().get(0);
    }

    public double getTemperature() {
        return mTemperature;
    }
}
